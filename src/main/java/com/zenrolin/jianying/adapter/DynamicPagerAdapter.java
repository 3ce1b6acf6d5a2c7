/*
 * Supplies a fixed fragment list and matching tab titles to a ViewPager through
 * FragmentStatePagerAdapter, which can destroy off-screen pages and restore their saved state.
 */
package com.zenrolin.jianying.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class DynamicPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFragments = null;
    // tab名的列表
    private String[] mTitle;

    public DynamicPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] mTitle) {
        super(fm);
        mFragments = fragments;
        this.mTitle = mTitle;
    }
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles use the same index as fragments, so mTitle needs at least as many entries as the
        // fragment list.
        return mTitle[position];
    }
}
