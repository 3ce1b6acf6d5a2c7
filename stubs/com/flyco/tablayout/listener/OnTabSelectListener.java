package com.flyco.tablayout.listener;

/**
 * Stand-in for FlycoTabLayout's tab listener.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
