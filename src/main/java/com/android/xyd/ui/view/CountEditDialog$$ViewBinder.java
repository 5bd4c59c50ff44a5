/*
 * Wires CountEditDialog's three view fields, through ButterKnife.bind, to the count field, cancel
 * button and OK button found by id under the source view. findRequiredView fails if any of them is
 * absent. unbind clears the three fields again.
 */
package com.android.xyd.ui.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class CountEditDialog$$ViewBinder<T extends com.android.xyd.ui.view.CountEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is used only in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.edit_count, "field 'mEditCount'");
    target.mEditCount = finder.castView(view, R.id.edit_count, "field 'mEditCount'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOK'");
    target.mBtnOK = finder.castView(view, R.id.btn_ok, "field 'mBtnOK'");
  }

  @Override public void unbind(T target) {
    target.mEditCount = null;
    target.mBtnCancel = null;
    target.mBtnOK = null;
  }
}
