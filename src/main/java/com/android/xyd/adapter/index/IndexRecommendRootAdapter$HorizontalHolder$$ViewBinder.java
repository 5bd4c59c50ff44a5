/*
 * Binds IndexRecommendRootAdapter.HorizontalHolder by running the BaseHolder binder for the shared
 * fields first and then adding mLinearMore; unbind follows the same order.
 */
package com.android.xyd.adapter.index;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class IndexRecommendRootAdapter$HorizontalHolder$$ViewBinder<T extends IndexRecommendRootAdapter.HorizontalHolder> extends IndexRecommendRootAdapter$BaseHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Without this call the title, more-button and recycler fields would stay null.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.linear_more, "field 'mLinearMore'");
    target.mLinearMore = finder.castView(view, R.id.linear_more, "field 'mLinearMore'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mLinearMore = null;
  }
}
