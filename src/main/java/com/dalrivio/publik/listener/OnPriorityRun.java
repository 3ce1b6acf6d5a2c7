/*
 * A single no-argument run method with no result and no checked exception.
 */
package com.dalrivio.publik.listener;

public interface OnPriorityRun {
    void run();
}
