/*
 * Static wrappers over android.util.Log; each message passes through String.valueOf, so a null
 * message is logged as the text "null" instead of reaching Log as null.
 */
package com.base.library.ui.view;

import android.util.Log;

/**
 * Log shortcuts over android.util.Log.
 */
public class L {

    /**
     * Tag used by e(String) when the caller passes none.
     */
    private static final String TAG = "L";

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Tagged with the simple name of the class.
     */
    public static void d(Class<?> cls, String msg) {
        // cls must not be null.
        Log.d(cls.getSimpleName(), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
