// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.utils;

import android.os.Build;

public final class EditorUtils {
    private EditorUtils() {
    }

    public static boolean supportsHighFrameRate() {
        return Runtime.getRuntime().availableProcessors() >= 4;
    }

    public static boolean isApi23OrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
