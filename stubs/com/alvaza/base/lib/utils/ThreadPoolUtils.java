// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Two pools: execute for light work, executeEx for longer work. */
public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolUtils() {
    }

    public static void execute(Runnable r) {
        POOL.execute(r);
    }

    /** A ThreadPoolRunnable's onStart runs first, on the caller's thread. */
    public static void executeEx(Runnable r) {
        if (r instanceof ThreadPoolRunnable) ((ThreadPoolRunnable) r).onStart();
        POOL_EX.execute(r);
    }

    /** Runs onBackground on a pool thread, then onEnd on the main thread. */
    public abstract static class ThreadPoolRunnable implements Runnable {
        public void onStart() {
        }

        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            onBackground();
            MAIN.post(this::onEnd);
        }
    }
}
