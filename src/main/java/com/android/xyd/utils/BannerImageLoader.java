/*
 * Supplies a banner widget with its image views: createImageView builds a center-cropped
 * SimpleDraweeView, and displayImage takes a URL from either a BannerModel or a String and hands
 * it to CommonMethods.loadProgressive for that view.
 */
package com.android.xyd.utils;

import android.content.Context;
import android.widget.ImageView;

import com.android.xyd.model.BannerModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        // Any other kind of path leaves the URL as the empty string.
        String s = "";
        if (path instanceof BannerModel) {
            s = ((BannerModel) path).configImgUrl;
        } else if (path instanceof String) {
            s = path.toString();
        }
        // The cast relies on the view having come from createImageView.
        CommonMethods.loadProgressive((SimpleDraweeView) imageView, s);
    }

    @Override
    public SimpleDraweeView createImageView(Context context) {
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return simpleDraweeView;
    }

}
