/*
 * Binds the two text fields of CategoryDiscountRuleAdapter.ViewHolder, the holder
 * UserDiscountRuleAdapter reuses too, when its constructor calls ButterKnife.bind; unbind drops
 * both references so the holder no longer points at the row views.
 */
package com.android.xyd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * Fills the holder's two text fields from the row view and clears them on unbind.
 */
public class CategoryDiscountRuleAdapter$ViewHolder$$ViewBinder<T extends CategoryDiscountRuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the row layout lacks the id, so a layout missing either text view
    // fails as soon as a holder is created.
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'mTextDiscount'");
    target.mTextDiscount = finder.castView(view, R.id.text_discount, "field 'mTextDiscount'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mTextDiscount = null;
  }
}
