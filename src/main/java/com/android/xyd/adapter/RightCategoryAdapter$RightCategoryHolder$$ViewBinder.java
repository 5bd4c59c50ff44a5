/*
 * Implements ButterKnife.ViewBinder for RightCategoryHolder. bind looks up three views by id in
 * the row and casts them into the holder's fields, and unbind sets those fields back to null.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RightCategoryAdapter$RightCategoryHolder$$ViewBinder<T extends RightCategoryAdapter.RightCategoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the row; the quoted field name only feeds
    // that error message.
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_preview, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_preview, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
  }

  /**
   * Clearing the fields drops the holder's references to the views.
   */
  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageView = null;
    target.mTextName = null;
  }
}
