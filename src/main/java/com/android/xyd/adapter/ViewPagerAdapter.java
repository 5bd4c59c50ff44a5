/*
 * Hands a fixed list of fragments to a ViewPager. FragmentPagerAdapter calls getItem only when no
 * fragment for that page is attached yet, so each listed instance is added once and then kept.
 */
package com.android.xyd.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.base.library.ui.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of fragments: page i shows fragments.get(i). The callers draw the titles themselves.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mFragments;

    public ViewPagerAdapter(List<BaseFragment> fragments, List<String> titles, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
