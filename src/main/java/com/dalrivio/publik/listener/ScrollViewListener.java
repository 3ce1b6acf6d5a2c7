package com.dalrivio.publik.listener;

public interface ScrollViewListener {
    /** isScroll: the user drives it; isSeek: a jump (appScrollTo) rather than a drag. */
    void onScrollChanged(int scrollValue, boolean isScroll, boolean isSeek);
}
