/*
 * Fills the header image and nested RecyclerView of IndexRecommendRootV2Adapter.BaseHolder from a
 * row of the v2 template when the holder is constructed, and sets both fields back to null on
 * unbind. If either view is missing from the layout, bind fails with the quoted field name.
 */
package com.android.xyd.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class IndexRecommendRootV2Adapter$BaseHolder$$ViewBinder<T extends IndexRecommendRootV2Adapter.BaseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_header, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.image_header, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.headerImage = null;
    target.mRecyclerView = null;
  }
}
