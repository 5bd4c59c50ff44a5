/*
 * Binds the delivery-slot row's container, time, fee and free-threshold views into
 * DeliveryTimeAdapter.ViewHolder by id, casting each to its field type, and nulls them on unbind.
 * A missing id makes bind fail with the quoted field name.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class DeliveryTimeAdapter$ViewHolder$$ViewBinder<T extends DeliveryTimeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'mTextTime'");
    target.mTextTime = finder.castView(view, R.id.text_time, "field 'mTextTime'");
    view = finder.findRequiredView(source, R.id.text_fee, "field 'mTextFee'");
    target.mTextFee = finder.castView(view, R.id.text_fee, "field 'mTextFee'");
    view = finder.findRequiredView(source, R.id.text_free_amount, "field 'mTextFreeAmount'");
    target.mTextFreeAmount = finder.castView(view, R.id.text_free_amount, "field 'mTextFreeAmount'");
  }

  /**
   * Clears the same four fields that bind assigns, including the container that carries the
   * adapter's click listener.
   */
  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mTextTime = null;
    target.mTextFee = null;
    target.mTextFreeAmount = null;
  }
}
