// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import android.content.Context;

import com.alvaza.models.internal.CoreConfig;

/**
 * The engine's start. The real engine checks the app's licence (appKey, appSecret, licenseKey)
 * inside its native code; the stand-in can verify no licence, so, like a licence server that can't
 * be had, it refuses every start, and the engine stays unstarted. Tests begin behind that check.
 */
public final class AlvaZa {
    private static CoreConfig sConfig;
    private static Context sContext;

    private AlvaZa() {
    }

    public static synchronized boolean init(Context context, CoreConfig config) {
        return false;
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
