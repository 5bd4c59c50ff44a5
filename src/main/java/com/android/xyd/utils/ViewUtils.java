package com.android.xyd.utils;

import android.content.Context;

/**
 * Size conversions for views.
 */
public class ViewUtils {

    /**
     * Pixels for a size in dp on this screen, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
