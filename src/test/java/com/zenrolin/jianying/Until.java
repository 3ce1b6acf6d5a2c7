/*
 * Polls a condition for up to 20 seconds, draining the main looper before each check and sleeping
 * 20 ms between checks, so results posted from other threads get delivered.
 */
package com.zenrolin.jianying;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for answers that come from other threads. */
public final class Until {
    private Until() {
    }

    public static void holds(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // The latest toast text goes into the failure message, so an error shown as a
                // toast appears in the test output.
                throw new AssertionError("condition not met in time; last toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }
}
