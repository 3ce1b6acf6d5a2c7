// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import android.content.Context;

import com.alvaza.models.internal.CoreConfig;

import java.io.File;

/**
 * The engine's start. The stand-in keeps the configuration and its root folder; it validates no
 * key (that happens inside the real engine, which is not here).
 */
public final class AlvaZa {
    private static CoreConfig sConfig;
    private static Context sContext;

    private AlvaZa() {
    }

    public static synchronized boolean init(Context context, CoreConfig config) {
        if (context == null || config == null || config.getRootPath() == null) return false;
        File root = new File(config.getRootPath());
        if (!root.isDirectory() && !root.mkdirs()) return false;
        sContext = context.getApplicationContext();
        sConfig = config;
        return true;
    }

    public static boolean isInitialized() {
        return sConfig != null;
    }

    public static CoreConfig getConfig() {
        return sConfig;
    }

    public static Context getContext() {
        return sContext;
    }
}
