/*
 * Binds the city row's single text view into CityAdapter.ViewHolder.mTextName, failing if the
 * layout lacks that id, and nulls it again on unbind.
 */
package com.android.xyd.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class CityAdapter$ViewHolder$$ViewBinder<T extends CityAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_city_name, "field 'mTextName'");
    target.mTextName = finder.castView(view, R.id.text_city_name, "field 'mTextName'");
  }

  @Override public void unbind(T target) {
    target.mTextName = null;
  }
}
