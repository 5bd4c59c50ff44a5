/*
 * Links the three views of one category row to the fields of a LeftCategoryHolder. bind finds each
 * required id in source and casts it to the field's type. unbind nulls all three so the holder
 * keeps no views.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class LeftCategoryAdapter$LeftCategoryHolder$$ViewBinder<T extends LeftCategoryAdapter.LeftCategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view behind linear_container must be a FrameLayout, because that is the type of the
    // field.
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_rate, "field 'mImageRate'");
    target.mImageRate = finder.castView(view, R.id.image_rate, "field 'mImageRate'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
  }

  @Override
  public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageRate = null;
    target.mTextName = null;
  }
}
