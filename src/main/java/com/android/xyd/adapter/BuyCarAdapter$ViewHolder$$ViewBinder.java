/*
 * Binds the nineteen views of one shopping-cart row into a BuyCarAdapter.ViewHolder and releases
 * them again. bind looks up each view by its resource id inside source and assigns it to the
 * matching holder field. unbind sets the same nineteen fields back to null. ButterKnife.bind on
 * the holder reaches this class by its name, so the holder's fields are filled as soon as its
 * constructor runs.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.daimajia.swipe.SwipeLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * T is bounded by the holder type so the fields can be assigned directly. They are package-private
 * in the holder, so this class must stay in the same package.
 */
public class BuyCarAdapter$ViewHolder$$ViewBinder<T extends BuyCarAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when the id is absent from the inflated row.
   * castView throws when the found view is not the field's declared type. A layout edit that drops
   * or retypes a view therefore fails here, when the holder is created, rather than later in
   * onBindViewHolder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.text_18_shader, "field 'mText18Header'");
    target.mText18Header = finder.castView(view, R.id.text_18_shader, "field 'mText18Header'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.btn_del, "field 'mBtnDel'");
    target.mBtnDel = finder.castView(view, R.id.btn_del, "field 'mBtnDel'");
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    // The field named mCheckBox is bound to the radio_button id and declared as an ImageView in
    // the holder. The adapter shows its state through setSelected rather than through a compound
    // button.
    view = finder.findRequiredView(source, R.id.radio_button, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.radio_button, "field 'mCheckBox'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_sale_out, "field 'mTextSaleOut'");
    target.mTextSaleOut = finder.castView(view, R.id.text_sale_out, "field 'mTextSaleOut'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_dec, "field 'mTextDec'");
    target.mTextDec = finder.castView(view, R.id.text_dec, "field 'mTextDec'");
    view = finder.findRequiredView(source, R.id.linear_special_price, "field 'mLinearSpecialPrice'");
    target.mLinearSpecialPrice = finder.castView(view, R.id.linear_special_price, "field 'mLinearSpecialPrice'");
    view = finder.findRequiredView(source, R.id.text_price_notice, "field 'mTextPriceNotice'");
    target.mTextPriceNotice = finder.castView(view, R.id.text_price_notice, "field 'mTextPriceNotice'");
    view = finder.findRequiredView(source, R.id.text_special_notice, "field 'mTextSpecialPriceNotice'");
    target.mTextSpecialPriceNotice = finder.castView(view, R.id.text_special_notice, "field 'mTextSpecialPriceNotice'");
    view = finder.findRequiredView(source, R.id.text_price_type, "field 'mTextPriceType'");
    target.mTextPriceType = finder.castView(view, R.id.text_price_type, "field 'mTextPriceType'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'mTextPrice'");
    target.mTextPrice = finder.castView(view, R.id.text_price, "field 'mTextPrice'");
    view = finder.findRequiredView(source, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    target.mTextDiscountPrice = finder.castView(view, R.id.text_discount_price, "field 'mTextDiscountPrice'");
    view = finder.findRequiredView(source, R.id.linear_options, "field 'mLinearOptions'");
    target.mLinearOptions = finder.castView(view, R.id.linear_options, "field 'mLinearOptions'");
    view = finder.findRequiredView(source, R.id.button_more, "field 'mButtonMore'");
    target.mButtonMore = finder.castView(view, R.id.button_more, "field 'mButtonMore'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.text_count, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.button_less, "field 'mButtonLess'");
    target.mButtonLess = finder.castView(view, R.id.button_less, "field 'mButtonLess'");
  }

  /**
   * Clears exactly the fields bind set, in the same order. After this call every view reference on
   * the holder is null, so the holder must not be filled with data again until bind runs once
   * more.
   */
  @Override public void unbind(T target) {
    target.mText18Header = null;
    target.mSwipeLayout = null;
    target.mBtnDel = null;
    target.mLinearContainer = null;
    target.mCheckBox = null;
    target.mImageView = null;
    target.mTextSaleOut = null;
    target.mTextName = null;
    target.mTextDec = null;
    target.mLinearSpecialPrice = null;
    target.mTextPriceNotice = null;
    target.mTextSpecialPriceNotice = null;
    target.mTextPriceType = null;
    target.mTextPrice = null;
    target.mTextDiscountPrice = null;
    target.mLinearOptions = null;
    target.mButtonMore = null;
    target.mTextCount = null;
    target.mButtonLess = null;
  }
}
