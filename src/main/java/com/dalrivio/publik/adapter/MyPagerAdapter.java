package com.dalrivio.publik.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrolin.jianying.adapter.DynamicPagerAdapter;

import java.util.List;

/** The kit's name for the app's titled fragment pager, with titles first. */
public class MyPagerAdapter extends DynamicPagerAdapter {
    public MyPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> pages) {
        super(fm, pages, titles);
    }
}
