package com.zenrolin.jianying.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

/**
 * The main screen's pages, one per tab. MainActivity adds and shows the fragments itself, so the
 * pager only keeps their places: it adds no fragment and no view of its own.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final Fragment[] fragments;

    public ViewPagerAdapter(FragmentManager fragmentManager, Fragment[] fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return fragments[position];
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }
}
