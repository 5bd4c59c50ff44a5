package com.android.xyd.adapter.index;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * Fills the holder's pager from the item view and clears it on unbind.
 */
public class IndexViewPagerBinder$ViewHolder$$ViewBinder<T extends IndexViewPagerBinder.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager_special, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_special, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
