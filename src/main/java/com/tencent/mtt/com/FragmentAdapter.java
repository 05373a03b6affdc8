/*
 * Serves pages from the given fragment list by position, with optional titles from a parallel
 * list.
 */
package com.tencent.mtt.com;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments. It keeps the legacy behaviour that calls
 * Fragment.setUserVisibleHint, which drives BaseFragment.onPageShow.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    public List<Fragment> mFragments;
    public List<String> mTitles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        this(fm, fragments, null);
    }

    @SuppressWarnings("deprecation")
    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page title is null. With titles, the list needs an entry for each
        // fragment position.
        return mTitles == null ? null : mTitles.get(position);
    }
}
