// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor;

import android.os.Handler;
import android.os.HandlerThread;

/** One background thread for the engine's texture callbacks. */
public final class HandlerProvider {
    private static HandlerProvider sInstance;
    private final Handler handler;

    private HandlerProvider() {
        HandlerThread thread = new HandlerThread("alvaza-texture");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized HandlerProvider getInstance() {
        if (sInstance == null) sInstance = new HandlerProvider();
        return sInstance;
    }

    public Handler getHandler() {
        return handler;
    }
}
