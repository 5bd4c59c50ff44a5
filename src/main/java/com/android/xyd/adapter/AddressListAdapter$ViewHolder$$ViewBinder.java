/*
 * Connects an address list row's views to its holder: bind looks up seven views by id in the
 * source and casts each into the matching holder field, and unbind clears those same fields.
 * ButterKnife.bind on the holder reaches this class, so bind runs once each time a holder is
 * created.
 */
package com.android.xyd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class AddressListAdapter$ViewHolder$$ViewBinder<T extends AddressListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the row layout,
    // so every id here must exist there; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel'");
    target.mBtnDel = finder.castView(view, R.id.btn_del, "field 'mBtnDel'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'mTextPhone'");
    target.mTextPhone = finder.castView(view, R.id.text_phone, "field 'mTextPhone'");
    view = finder.findRequiredView(source, R.id.text_default, "field 'mTextDefault'");
    target.mTextDefault = finder.castView(view, R.id.text_default, "field 'mTextDefault'");
    view = finder.findRequiredView(source, R.id.text_details, "field 'mTextDetails'");
    target.mTextDetails = finder.castView(view, R.id.text_details, "field 'mTextDetails'");
    view = finder.findRequiredView(source, R.id.button_edit, "field 'mBtnEdit'");
    target.mBtnEdit = finder.castView(view, R.id.button_edit, "field 'mBtnEdit'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the holder's references to the row views.
    target.mSwipeLayout = null;
    target.mBtnDel = null;
    target.mTextName = null;
    target.mTextPhone = null;
    target.mTextDefault = null;
    target.mTextDetails = null;
    target.mBtnEdit = null;
  }
}
