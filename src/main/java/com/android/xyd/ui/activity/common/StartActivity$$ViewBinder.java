/*
 * Sets StartActivity's two bound fields. bind finds view_pager and button_enter in the source,
 * each required to be present, and casts them into mViewPager and mBtnEnter. unbind sets both
 * fields back to null, so the activity no longer holds those views.
 */
package com.android.xyd.ui.activity.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.android.xyd.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.button_enter, "field 'mBtnEnter'");
        target.mBtnEnter = finder.castView(view, R.id.button_enter, "field 'mBtnEnter'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.mBtnEnter = null;
    }
}
