/*
 * Converts sizes using the whole system's display metrics rather than an activity's.
 */
package com.zenrolin.mycommon.util;

import android.content.res.Resources;

/**
 * Screen sizes, from the system's display metrics.
 */
public class ScreenUtils {

    /**
     * Rounds to the nearest pixel. Example: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which
     * truncates to 8.
     */
    public static int dp2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
