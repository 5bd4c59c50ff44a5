// Stand-in for the Banner library's (com.youth.banner) image loader contract.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Creates the view of one banner page and shows one item of the banner's image list in it.
 */
public interface ImageLoaderInterface<T extends View> {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
