// Stand-in for UMeng share's (com.umeng.socialize) UMShareAPI: third-party sign-in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * No platform app is here to sign in with, so every sign-in starts and is cancelled at once.
 */
public class UMShareAPI {

    /** The action reported with a sign-in answer: fetching the user's platform profile. */
    private static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onCancel(platform, ACTION_GET_PROFILE);
        }
    }

    /**
     * Platform apps answer through activity results; none are here, so there is nothing to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
