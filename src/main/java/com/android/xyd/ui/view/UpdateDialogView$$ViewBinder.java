/*
 * ButterKnife calls bind once UpdateDialogView binds its inflated layout: each view is found by id
 * in the source and cast into the matching target field, and a view that is missing throws, naming
 * the field.
 */
package com.android.xyd.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.android.xyd.R;

/**
 * Fills the progress bar and the percentage text of UpdateDialogView and clears them on unbind.
 */
public class UpdateDialogView$$ViewBinder<T extends com.android.xyd.ui.view.UpdateDialogView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text_progress, "field 'mTextProgress'");
    target.mTextProgress = finder.castView(view, R.id.text_progress, "field 'mTextProgress'");
  }

  /**
   * Both fields become null here, so the dialog must not update progress after unbind.
   */
  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mTextProgress = null;
  }
}
