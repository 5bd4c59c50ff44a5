/*
 * Wires a DeliveryTimeDialog's view fields to the views in its layout and sends their clicks to
 * the dialog's onClick. bind looks up each of the five views by id in source and casts it into its
 * field. It gives the two day tabs and the two buttons a click listener, but not the recycler.
 * unbind nulls the same five fields, so they are usable only between the two calls.
 */
package com.android.xyd.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.android.xyd.R;

public class DeliveryTimeDialog$$ViewBinder<T extends DeliveryTimeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure.
    view = finder.findRequiredView(source, R.id.text_first, "field 'mTextFirst' and method 'onClick'");
    target.mTextFirst = finder.castView(view, R.id.text_first, "field 'mTextFirst'");
    // The debouncing listener collapses rapid repeat taps into a single onClick call, so one tap
    // cannot trigger two loads or two dismissals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_another, "field 'mTextAnother' and method 'onClick'");
    target.mTextAnother = finder.castView(view, R.id.text_another, "field 'mTextAnother'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The recycler is only bound to a field: its rows are driven by the dialog's adapter, not by
    // clicks here.
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = finder.castView(view, R.id.btn_cancel, "field 'mBtnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'mBtnOK' and method 'onClick'");
    target.mBtnOK = finder.castView(view, R.id.btn_ok, "field 'mBtnOK'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind clears exactly the fields bind set, releasing the views so the target no longer holds
   * them after teardown.
   */
  @Override public void unbind(T target) {
    target.mTextFirst = null;
    target.mTextAnother = null;
    target.mRecycler = null;
    target.mBtnCancel = null;
    target.mBtnOK = null;
  }
}
