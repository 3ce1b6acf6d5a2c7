/*
 * Hears a scroller's begin, progress and end, and whether the user drove it.
 */
package com.dalrivio.publik.widgets;

import android.view.View;

public interface ScrollViewListener {
    void onScrollBegin(View scrollView, int x, int y, boolean byUser);

    void onScrollProgress(View scrollView, int x, int y, boolean byUser);

    void onScrollEnd(View scrollView, int x, int y, boolean byUser);
}
