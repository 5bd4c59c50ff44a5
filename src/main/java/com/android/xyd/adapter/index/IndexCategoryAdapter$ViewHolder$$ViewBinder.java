/*
 * Binds the container, image and name views of IndexCategoryAdapter.ViewHolder when its
 * constructor calls ButterKnife.bind; unbind clears all three so the holder stops referencing the
 * cell views.
 */
package com.android.xyd.adapter.index;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * Fills the holder's container, image and name from the grid cell and clears them on unbind.
 */
public class IndexCategoryAdapter$ViewHolder$$ViewBinder<T extends IndexCategoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts each view to its field's type, LinearLayout for the container and
    // SimpleDraweeView for the image, so a layout using other view classes fails here, when the
    // holder is built.
    view = finder.findRequiredView(source, R.id.linear_container, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linear_container, "field 'mLinearContainer'");
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
  }

  @Override public void unbind(T target) {
    target.mLinearContainer = null;
    target.mImageView = null;
    target.mTextName = null;
  }
}
