/*
 * Wires the seven views of a cash-flow row into a CashFlowAdapter.ViewHolder. bind looks up each
 * id through the ButterKnife Finder and casts it to the field's declared type, and unbind nulls
 * the same fields so the holder stops holding the views.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class CashFlowAdapter$ViewHolder$$ViewBinder<T extends CashFlowAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the row, so
    // every id here must exist in the inflated layout; the description text exists only for that
    // error message.
    view = finder.findRequiredView(source, R.id.text_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.text_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'mTextAmount'");
    target.mTextAmount = finder.castView(view, R.id.text_amount, "field 'mTextAmount'");
    view = finder.findRequiredView(source, R.id.text_type, "field 'mTextType'");
    target.mTextType = finder.castView(view, R.id.text_type, "field 'mTextType'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName'");
    target.mTextUserName = finder.castView(view, R.id.text_user_name, "field 'mTextUserName'");
    view = finder.findRequiredView(source, R.id.linear_reason, "field 'mLinearReason'");
    target.mLinearReason = finder.castView(view, R.id.linear_reason, "field 'mLinearReason'");
    view = finder.findRequiredView(source, R.id.text_reason, "field 'mTextReason'");
    target.mTextReason = finder.castView(view, R.id.text_reason, "field 'mTextReason'");
  }

  /**
   * Clears exactly the fields that bind sets, so a field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.mTextDate = null;
    target.mTextName = null;
    target.mTextAmount = null;
    target.mTextType = null;
    target.mTextUserName = null;
    target.mLinearReason = null;
    target.mTextReason = null;
  }
}
