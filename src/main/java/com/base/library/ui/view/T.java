package com.base.library.ui.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for success and error messages.
 */
public class T {

    private static Toast sToast;

    public static void showSuccess(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses one shared toast: a second call while it is still on screen replaces its text
     * instead of queueing another toast.
     */
    public static void showShortNoRepeat(Context context, String message) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
