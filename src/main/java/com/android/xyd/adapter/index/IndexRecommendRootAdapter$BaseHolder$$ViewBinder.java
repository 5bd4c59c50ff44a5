/*
 * Fills the three shared fields of IndexRecommendRootAdapter.BaseHolder (the section title, the
 * more button and the nested RecyclerView) from a row view, and nulls them on unbind. The
 * HorizontalHolder binder extends this class and calls it first.
 */
package com.android.xyd.adapter.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class IndexRecommendRootAdapter$BaseHolder$$ViewBinder<T extends IndexRecommendRootAdapter.BaseHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_name, "field 'mTextName'");
    // The more button's id is button_more, but the view is stored in the TextView field mTextMore.
    view = finder.findRequiredView(source, R.id.button_more, "field 'mTextMore'");
    target.mTextMore = finder.castView(view, R.id.button_more, "field 'mTextMore'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
    target.mTextMore = null;
    target.mRecyclerView = null;
  }
}
