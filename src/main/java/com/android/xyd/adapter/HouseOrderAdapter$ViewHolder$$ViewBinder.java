/*
 * Binds the twelve views of one house order row to the fields of a HouseOrderAdapter.ViewHolder,
 * and clears them again. bind looks up each view by id inside source through the Finder, then
 * casts it to the field's declared type. Each call carries the field's name so that a failure can
 * say which field it was. unbind sets every field back to null, so after unbinding the holder
 * keeps no reference to the row's views.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class HouseOrderAdapter$ViewHolder$$ViewBinder<T extends HouseOrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused: each lookup's result is cast and stored before the next
    // lookup overwrites it.
    View view;
    // findRequiredView fails when the layout has no view with this id. The row layout must
    // therefore contain every id listed here.
    view = finder.findRequiredView(source, R.id.text_no, "field 'mTextOrderNo'");
    // castView takes its target type from the field, so the view behind each id must really be a
    // TextView, Button or LinearLayout as the holder declares.
    target.mTextOrderNo = finder.castView(view, R.id.text_no, "field 'mTextOrderNo'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'mTextStatus'");
    target.mTextStatus = finder.castView(view, R.id.text_status, "field 'mTextStatus'");
    view = finder.findRequiredView(source, R.id.text_user_info, "field 'mTextUserInfo'");
    target.mTextUserInfo = finder.castView(view, R.id.text_user_info, "field 'mTextUserInfo'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
    view = finder.findRequiredView(source, R.id.text_remark, "field 'mTextRemark'");
    target.mTextRemark = finder.castView(view, R.id.text_remark, "field 'mTextRemark'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'mTextOrderTime'");
    target.mTextOrderTime = finder.castView(view, R.id.text_order_time, "field 'mTextOrderTime'");
    view = finder.findRequiredView(source, R.id.text_submit_time, "field 'mTextSubmitTime'");
    target.mTextSubmitTime = finder.castView(view, R.id.text_submit_time, "field 'mTextSubmitTime'");
    view = finder.findRequiredView(source, R.id.text_area_info, "field 'mTextAreaInfo'");
    target.mTextAreaInfo = finder.castView(view, R.id.text_area_info, "field 'mTextAreaInfo'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'mTextAmount'");
    target.mTextAmount = finder.castView(view, R.id.text_amount, "field 'mTextAmount'");
    view = finder.findRequiredView(source, R.id.button_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.button_pay, "field 'mBtnPay'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.button_cancel, "field 'mBtnCancel'");
    view = finder.findRequiredView(source, R.id.linear_options, "field 'mLinearOption'");
    target.mLinearOption = finder.castView(view, R.id.linear_options, "field 'mLinearOption'");
  }

  /**
   * Nulls the same twelve fields that bind fills. After this call, any use of the holder's views
   * throws a NullPointerException.
   */
  @Override
  public void unbind(T target) {
    target.mTextOrderNo = null;
    target.mTextStatus = null;
    target.mTextUserInfo = null;
    target.mTextAddress = null;
    target.mTextRemark = null;
    target.mTextOrderTime = null;
    target.mTextSubmitTime = null;
    target.mTextAreaInfo = null;
    target.mTextAmount = null;
    target.mBtnPay = null;
    target.mBtnCancel = null;
    target.mLinearOption = null;
  }
}
