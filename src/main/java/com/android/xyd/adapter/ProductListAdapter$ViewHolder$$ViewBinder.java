/*
 * Connects the nine view fields of ProductListAdapter.ViewHolder to their views through
 * ButterKnife and clears them again. bind finds each id in the source and casts it to the field's
 * type, and unbind nulls the same fields.
 */
package com.android.xyd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class ProductListAdapter$ViewHolder$$ViewBinder<T extends ProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable holds each lookup only until the castView that follows it.
        View view;
        view =finder.findRequiredView(source,R.id.linear_container,"field 'mLinearContainer'");
        target.mLinearContainer=finder.castView(view,R.id.linear_container,"field 'mLinearContainer'");
        // mImageView receives a SimpleDraweeView and mBtnAdd an ImageView, so castView throws if
        // the layout's image_view or button_add has another type. findRequiredView throws, citing
        // the quoted field description, when an id is missing.
        view = finder.findRequiredView(source,R.id.image_view,"field 'mImageView'");
        target.mImageView=finder.castView(view,R.id.image_view,"field 'mImageView'");
        view = finder.findRequiredView(source,R.id.text_sale_out,"field 'mTextSaleOut'");
        target.mTextSaleOut=finder.castView(view,R.id.text_sale_out,"field 'mTextSaleOut'");
        view = finder.findRequiredView(source,R.id.text_name,"field 'mTextName'");
        target.mTextName=finder.castView(view,R.id.text_name,"field 'mTextName'");
        view = finder.findRequiredView(source,R.id.text_content,"field 'mTextContent'");
        target.mTextContent=finder.castView(view,R.id.text_content,"field 'mTextContent'");
        view = finder.findRequiredView(source,R.id.text_price,"field 'mTextPrice'");
        target.mTextPrice=finder.castView(view,R.id.text_price,"field 'mTextPrice'");
        view = finder.findRequiredView(source,R.id.text_discount_price,"field 'mTextDiscountPrice'");
        target.mTextDiscountPrice=finder.castView(view,R.id.text_discount_price,"field 'mTextDiscountPrice'");
        view = finder.findRequiredView(source,R.id.text_unit,"field 'mTextUnit'");
        target.mTextUnit=finder.castView(view,R.id.text_unit,"field 'mTextUnit'");
        view = finder.findRequiredView(source,R.id.button_add,"field 'mBtnAdd'");
        target.mBtnAdd=finder.castView(view,R.id.button_add,"field 'mBtnAdd'");
    }

    /**
     * Clears exactly the fields that bind sets, so keep the two lists matching when a field is
     * added.
     */
    @Override
    public void unbind(T target) {
        target.mLinearContainer = null;
        target.mImageView=null;
        target.mTextSaleOut=null;
        target.mTextName=null;
        target.mTextContent=null;
        target.mTextPrice=null;
        target.mTextDiscountPrice=null;
        target.mTextUnit=null;
        target.mBtnAdd=null;
    }
}
