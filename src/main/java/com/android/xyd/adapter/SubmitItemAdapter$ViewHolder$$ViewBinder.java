/*
 * Implements ButterKnife.ViewBinder for SubmitItemAdapter.ViewHolder. bind finds twelve views by
 * id in the row and casts each into its matching holder field, so all twelve ids must exist in the
 * inflated layout. unbind sets the same twelve fields to null. The ids and field names here must
 * stay in step with the @Bind annotations on ViewHolder.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class SubmitItemAdapter$ViewHolder$$ViewBinder<T extends SubmitItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, naming the field in the message; castView throws
    // if the view's type does not fit the field.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_price_type, "field 'mTextPriceType'");
    target.mTextPriceType = finder.castView(view, R.id.text_price_type, "field 'mTextPriceType'");
    view = finder.findRequiredView(source, R.id.text_price_notice, "field 'mTextPriceNotice'");
    target.mTextPriceNotice = finder.castView(view, R.id.text_price_notice, "field 'mTextPriceNotice'");
    view = finder.findRequiredView(source, R.id.text_special_count, "field 'mTextSpecialCount'");
    target.mTextSpecialCount = finder.castView(view, R.id.text_special_count, "field 'mTextSpecialCount'");
    view = finder.findRequiredView(source, R.id.linear_special, "field 'mLinearSpecial'");
    target.mLinearSpecial = finder.castView(view, R.id.linear_special, "field 'mLinearSpecial'");
    // The id linear_normal is stored in the field mLinearNorma; the name in the error string
    // matches the field, not the id.
    view = finder.findRequiredView(source, R.id.linear_normal, "field 'mLinearNorma'");
    target.mLinearNorma = finder.castView(view, R.id.linear_normal, "field 'mLinearNorma'");
    view = finder.findRequiredView(source, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    target.mTextDiscountPrice = finder.castView(view, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'mTextDiscount'");
    target.mTextDiscount = finder.castView(view, R.id.text_discount, "field 'mTextDiscount'");
    // The id text_discount_x goes into mTextX.
    view = finder.findRequiredView(source, R.id.text_discount_x, "field 'mTextX'");
    target.mTextX = finder.castView(view, R.id.text_discount_x, "field 'mTextX'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'mTextAmount'");
    target.mTextAmount = finder.castView(view, R.id.text_amount, "field 'mTextAmount'");
  }

  /**
   * Nulls every field set in bind so the holder no longer keeps its views.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mTextName = null;
    target.mTextPriceType = null;
    target.mTextPriceNotice = null;
    target.mTextSpecialCount = null;
    target.mLinearSpecial = null;
    target.mLinearNorma = null;
    target.mTextDiscountPrice = null;
    target.mTextDiscount = null;
    target.mTextX = null;
    target.mTextCount = null;
    target.mTextAmount = null;
  }
}
