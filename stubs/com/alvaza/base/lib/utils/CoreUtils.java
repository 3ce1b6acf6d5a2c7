/*
 * Stand-in for the engine base library's CoreUtils (outside code): the called members only.
 */
package com.alvaza.base.lib.utils;

import android.os.Build;

public class CoreUtils {
    /** True from Android 6.0 (API 23) on. */
    public static boolean hasM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
