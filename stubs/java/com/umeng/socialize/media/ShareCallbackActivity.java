// Stand-in for UMeng share's (com.umeng.socialize) ShareCallbackActivity: the screen a platform app
// returns a share result to.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * No platform app is here to return a result, so there is nothing to hand on: it closes at once.
 */
public class ShareCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
