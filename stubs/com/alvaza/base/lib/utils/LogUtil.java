/*
 * Stand-in for the engine base library's LogUtil (outside code): the called members only, handing
 * on to android.util.Log.
 */
package com.alvaza.base.lib.utils;

import android.util.Log;

public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
