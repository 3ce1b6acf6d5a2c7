package com.zenrolin.jianying.utils;

import android.content.Context;

public class Utils {
    /** Pixels to density-independent pixels. */
    public static float px2dp(Context context, int px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
