/*
 * Declares an activity that adds nothing to ShareCallbackActivity and inherits all of its
 * behavior.
 */
package com.android.xyd.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

public class ShareEntryActivity extends ShareCallbackActivity {
}
