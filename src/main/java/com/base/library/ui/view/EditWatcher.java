package com.base.library.ui.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Keeps a button enabled only while every given field holds text.
 */
public class EditWatcher {

    /**
     * Sets the button's state at once and again after every text change of any field.
     */
    public static void regist(final View button, final TextView... fields) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update(button, fields);
            }
        };
        for (TextView field : fields) {
            field.addTextChangedListener(watcher);
        }
        update(button, fields);
    }

    private static void update(View button, TextView... fields) {
        boolean filled = true;
        for (TextView field : fields) {
            if (TextUtils.isEmpty(field.getText())) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
    }
}
