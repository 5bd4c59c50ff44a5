/*
 * Butter Knife view binder for InviteCodeActivity. bind() finds edit_code and btn_register in the
 * source view and casts them into the activity's mEditCode and mBtnRegister fields. It fails if
 * either view is missing. unbind() clears both fields.
 */
package com.android.xyd.ui.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.android.xyd.R;

// Generated code from Butter Knife. Do not modify!
public class InviteCodeActivity$$ViewBinder<T extends InviteCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_code, "field 'mEditCode'");
    target.mEditCode = finder.castView(view, R.id.edit_code, "field 'mEditCode'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
  }

  /**
   * Clears both view references so the activity no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mEditCode = null;
    target.mBtnRegister = null;
  }
}
