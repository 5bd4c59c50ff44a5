/*
 * Connects each view field of OrderListAdapter.ViewHolder to its view in the row layout through
 * ButterKnife, and clears them again. bind looks each id up in the source and casts the found view
 * to the field's declared type. unbind sets the same twelve fields back to null.
 */
package com.android.xyd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * One view variable is reused for every lookup, and each findRequiredView result is used by
     * the castView right after it, so each pair must stay together.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted field
        // description is used only in that error message. castView likewise throws when the view
        // is not of the field's type, for example if text_no were not a TextView.
        view =finder.findRequiredView(source,R.id.linear_container,"field 'mLinearContainer'");
        target.mLinearContainer=finder.castView(view,R.id.linear_container,"field 'mLinearContainer'");
        view = finder.findRequiredView(source,R.id.text_no,"field 'mTextOrderNo'");
        target.mTextOrderNo=finder.castView(view,R.id.text_no,"field 'mTextOrderNo'");
        view = finder.findRequiredView(source,R.id.text_status,"field 'mTextStatus'");
        target.mTextStatus=finder.castView(view,R.id.text_status,"field 'mTextStatus'");
        view = finder.findRequiredView(source,R.id.recycler_goods,"field 'mRecycler'");
        target.mRecycler=finder.castView(view,R.id.recycler_goods,"field 'mRecycler'");
        view = finder.findRequiredView(source,R.id.text_amount,"field 'mTextAmount'");
        target.mTextAmount=finder.castView(view,R.id.text_amount,"field 'mTextAmount'");
        view = finder.findRequiredView(source,R.id.text_goods_count,"field 'mTextCount'");
        target.mTextCount=finder.castView(view,R.id.text_goods_count,"field 'mTextCount'");
        view = finder.findRequiredView(source,R.id.linear_options,"field 'mLinearOptions'");
        target.mLinearOptions=finder.castView(view,R.id.linear_options,"field 'mLinearOptions'");
        view = finder.findRequiredView(source,R.id.text_cancel_notice,"field 'mTextCancelNotice'");
        target.mTextCancelNotice=finder.castView(view,R.id.text_cancel_notice,"field 'mTextCancelNotice'");
        view = finder.findRequiredView(source,R.id.button_cancel,"field 'mBtnCancel'");
        target.mBtnCancel=finder.castView(view,R.id.button_cancel,"field 'mBtnCancel'");
        view = finder.findRequiredView(source,R.id.button_pay,"field 'mBtnPay'");
        target.mBtnPay=finder.castView(view,R.id.button_pay,"field 'mBtnPay'");
        view = finder.findRequiredView(source,R.id.button_call,"field 'mBtnCall'");
        target.mBtnCall=finder.castView(view,R.id.button_call,"field 'mBtnCall'");
        view = finder.findRequiredView(source,R.id.button_details,"field 'mBtnDetails'");
        target.mBtnDetails=finder.castView(view,R.id.button_details,"field 'mBtnDetails'");
    }

    /**
     * Clears every field that bind sets, so a field added to bind needs a matching null assignment
     * here to drop its view reference.
     */
    @Override
    public void unbind(T target) {
         target.mLinearContainer = null;
         target.mTextOrderNo=null;
         target.mTextStatus=null;
         target.mRecycler=null;
         target.mTextAmount=null;
         target.mTextCount=null;
         target.mLinearOptions=null;
         target.mTextCancelNotice=null;
         target.mBtnCancel=null;
         target.mBtnPay=null;
         target.mBtnCall=null;
         target.mBtnDetails=null;
    }
}
