// Stand-in for UMeng share's (com.umeng.socialize) ShareAction.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * A share of one web page to a choice of platforms. No platform app is here to share with, so
 * open() starts the share with the first platform offered and it is cancelled at once.
 */
public class ShareAction {

    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        SHARE_MEDIA platform = mDisplayList.length > 0 ? mDisplayList[0] : null;
        if (mListener != null) {
            mListener.onStart(platform);
            mListener.onCancel(platform);
        }
    }
}
