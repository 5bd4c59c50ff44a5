/*
 * Binds the coupon row's icon, name, terms and expiry views into CouponsAdapter.ViewHolder by id,
 * casting each to its field type, and clears them on unbind. Each id must be present in the row
 * layout or bind fails with the quoted field name.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class CouponsAdapter$ViewHolder$$ViewBinder<T extends CouponsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageVIew'");
    target.mImageVIew = finder.castView(view, R.id.image_view, "field 'mImageVIew'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_deduction_explain, "field 'mTextExplain'");
    target.mTextExplain = finder.castView(view, R.id.text_deduction_explain, "field 'mTextExplain'");
    view = finder.findRequiredView(source, R.id.text_expire_at, "field 'mTextExpireAt'");
    target.mTextExpireAt = finder.castView(view, R.id.text_expire_at, "field 'mTextExpireAt'");
  }

  /**
   * Clears exactly the four fields that bind assigns, so the holder no longer references the
   * views.
   */
  @Override public void unbind(T target) {
    target.mImageVIew = null;
    target.mTextName = null;
    target.mTextExplain = null;
    target.mTextExpireAt = null;
  }
}
