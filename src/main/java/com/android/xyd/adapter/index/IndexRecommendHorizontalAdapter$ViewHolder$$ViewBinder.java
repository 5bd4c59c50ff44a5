/*
 * Binds the eight view fields of IndexRecommendHorizontalAdapter.ViewHolder to views in an
 * inflated card, and clears them again. ButterKnife.bind in the holder's constructor runs this
 * class. Each field is looked up by id with findRequiredView and cast to the field's declared type
 * with castView, and unbind sets the same fields back to null.
 */
package com.android.xyd.adapter.index;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IndexRecommendHorizontalAdapter$ViewHolder$$ViewBinder<T extends IndexRecommendHorizontalAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the card view; the quoted field names appear in the error raised when an id is
   * missing from the layout or its view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_sale_out, "field 'mTextSaleOut'");
    target.mTextSaleOut = finder.castView(view, R.id.text_sale_out, "field 'mTextSaleOut'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_unit, "field 'mTextUnit'");
    target.mTextUnit = finder.castView(view, R.id.text_unit, "field 'mTextUnit'");
    // text_price holds the original price, which the adapter strikes through, while
    // text_discount_price holds the price shown as current.
    view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
    target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
    view = finder.findRequiredView(source, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    target.mTextDiscountPrice = finder.castView(view, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'mImageAdd'");
    target.mImageAdd = finder.castView(view, R.id.image_add, "field 'mImageAdd'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder no longer keeps references to those
   * views.
   */
  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageView = null;
    target.mTextSaleOut = null;
    target.mTextName = null;
    target.mTextUnit = null;
    target.mTextPrice = null;
    target.mTextDiscountPrice = null;
    target.mImageAdd = null;
  }
}
