// Stand-in for UMeng share's (com.umeng.socialize) UMImage: an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resourceId) {
    }
}
