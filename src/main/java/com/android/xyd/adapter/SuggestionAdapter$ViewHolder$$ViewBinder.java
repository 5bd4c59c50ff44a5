/*
 * Implements ButterKnife.ViewBinder for SuggestionAdapter.ViewHolder. bind finds the container,
 * name and address views by id and casts them into the holder's fields; unbind nulls them again.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class SuggestionAdapter$ViewHolder$$ViewBinder<T extends SuggestionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the row layout.
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_address, "field 'mTextAddress'");
  }

  /**
   * Clears exactly the three fields set by bind.
   */
  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mTextName = null;
    target.mTextAddress = null;
  }
}
