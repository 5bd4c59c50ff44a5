/*
 * Looks up the four views that WithdrawalDialog uses in the inflated layout by id, casts each into
 * the dialog's matching field, and clears all four again on unbind.
 */
package com.android.xyd.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * Fills the four annotated fields of WithdrawalDialog from the inflated view and clears them on
 * unbind.
 */
public class WithdrawalDialog$$ViewBinder<T extends com.android.xyd.ui.view.WithdrawalDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout; the quoted field name goes into
    // that failure's message.
    view = finder.findRequiredView(source, R.id.text_balance, "field 'mTextBalance'");
    // castView converts the found view to the field's declared type, such as EditText for
    // mEditAmount.
    target.mTextBalance = finder.castView(view, R.id.text_balance, "field 'mTextBalance'");
    view = finder.findRequiredView(source, R.id.edit_amount, "field 'mEditAmount'");
    target.mEditAmount = finder.castView(view, R.id.edit_amount, "field 'mEditAmount'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOK'");
    target.mBtnOK = finder.castView(view, R.id.btn_ok, "field 'mBtnOK'");
  }

  @Override public void unbind(T target) {
    // Unbind only drops the references; the views and their listeners stay as they were.
    target.mTextBalance = null;
    target.mEditAmount = null;
    target.mBtnCancel = null;
    target.mBtnOK = null;
  }
}
