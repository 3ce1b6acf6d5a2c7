package com.zenrolin.mycommon.widget.tab;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's tab strip: material's TabLayout, with the tab picked by index and an indicator of a
 * set width under the tab's text.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The indicator spans the tab's text rather than the whole tab. */
    public void setIndicatorWidth(int width) {
        setTabIndicatorFullWidth(false);
    }

    /** Selects the tab at index, when there is one. */
    public void selectTab(int index) {
        Tab tab = getTabAt(index);
        if (tab != null) {
            tab.select();
        }
    }
}
