/*
 * ButterKnife view binder for UpdateHintDialogView: bind looks up the text_update_content view in
 * the source and stores it in the target's mTextContent, and unbind clears that field.
 */
package com.android.xyd.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class UpdateHintDialogView$$ViewBinder<T extends UpdateHintDialogView>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup, so binding fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.text_update_content, "field 'mTextContent'");
    target.mTextContent = finder.castView(view, R.id.text_update_content, "field 'mTextContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTextContent = null;
  }
}
