/*
 * A ViewPager that only passes its constructor arguments to the base class.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The kit's pager. */
public class ExtViewPager extends ViewPager {
    public ExtViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
