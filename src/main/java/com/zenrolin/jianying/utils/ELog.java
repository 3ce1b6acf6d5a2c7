/*
 * Sends error messages to android.util.Log under one fixed tag.
 */
package com.zenrolin.jianying.utils;

import android.util.Log;

public class ELog {
    private static final String TAG = "ELog";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
