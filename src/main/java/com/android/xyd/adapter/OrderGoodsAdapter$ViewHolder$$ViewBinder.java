/*
 * Links the seven views of one ordered-goods row to the fields of an OrderGoodsAdapter.ViewHolder.
 * bind finds each id inside source with findRequiredView, so every id must exist in the inflated
 * layout. castView then gives each view its field's type: a SimpleDraweeView for the image and
 * TextView for the rest. unbind nulls all seven fields again.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class OrderGoodsAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // image_goods must be a SimpleDraweeView, because the adapter loads the thumbnail into it as
    // one.
    view = finder.findRequiredView(source, R.id.image_goods, "field 'mImageGoods'");
    target.mImageGoods = finder.castView(view, R.id.image_goods, "field 'mImageGoods'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.text_unit, "field 'mTextUnit'");
    target.mTextUnit = finder.castView(view, R.id.text_unit, "field 'mTextUnit'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
    target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
    view = finder.findRequiredView(source, R.id.text_price_type, "field 'mTextPriceType'");
    target.mTextPriceType = finder.castView(view, R.id.text_price_type, "field 'mTextPriceType'");
    view = finder.findRequiredView(source, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    target.mTextDiscountPrice = finder.castView(view, R.id.text_discount_price, "field 'mTextDiscountPrice'");
  }

  /**
   * Nulls exactly the fields that bind filled, so the holder keeps no views after this.
   */
  @Override
  public void unbind(T target) {
    target.mImageGoods = null;
    target.mTextName = null;
    target.mTextCount = null;
    target.mTextUnit = null;
    target.mTextPrice = null;
    target.mTextPriceType = null;
    target.mTextDiscountPrice = null;
  }
}
