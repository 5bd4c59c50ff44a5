/*
 * A confirmation dialog whose views are built in code instead of from a layout. Builder gathers
 * the message, the button texts and the listeners. create() stacks the message above a horizontal
 * row holding whichever buttons were set, negative first. Each button either calls its listener
 * with the dialog and its BUTTON constant, or dismisses the dialog when no listener was given.
 */
package com.base.library.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A confirmation dialog: a message above a negative and a positive button. Built through
 * Builder; a button's listener gets the dialog and DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, and the dialog stays open unless the listener dismisses it.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the builder so calls can be chained. Setting the same button twice keeps
     * only the last text and listener.
     */
    public static class Builder {
        private final Context context;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The string resource is resolved right away through the builder's context.
         */
        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        /**
         * A button is shown only if its text was set.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Android only accepts window features before content is added, so this must come
            // before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            // The bottom padding is 8dp against 16dp on the other sides, leaving less space under
            // the buttons.
            root.setPadding(padding, padding, padding, dp(8));

            TextView textMessage = new TextView(context);
            // With no message set, the text is null and the TextView shows nothing.
            textMessage.setText(message);
            textMessage.setTextColor(Color.parseColor("#333333"));
            textMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textMessage.setGravity(Gravity.CENTER);
            textMessage.setPadding(0, padding, 0, padding);
            root.addView(textMessage, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Adding the negative button first puts it to the left of the positive one.
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener,
                        DialogInterface.BUTTON_NEGATIVE), weighted());
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener,
                        DialogInterface.BUTTON_POSITIVE), weighted());
            }
            root.addView(buttons, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            dialog.setContentView(root);
            return dialog;
        }

        private Button button(final CustomDialog dialog, String text,
                              final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button without a listener just dismisses the dialog. With a listener,
                    // closing the dialog is the listener's job.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            return button;
        }

        private LinearLayout.LayoutParams weighted() {
            // Zero width with weight 1 makes the buttons share the row equally, so a single button
            // fills it.
            return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        }

        private int dp(int value) {
            // Adding 0.5 before truncating rounds to the nearest pixel. At density 1.5, 16dp is
            // 24.5, which truncates to 24; at density 2.0 it is 32.5, which gives 32.
            return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
