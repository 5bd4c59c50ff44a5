// Stand-in for UMeng share's (com.umeng.socialize) UMImage: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image given as a drawable resource id.
 */
public class UMImage {

    private final int mResourceId;

    public UMImage(Context context, int resourceId) {
        mResourceId = resourceId;
    }
}
