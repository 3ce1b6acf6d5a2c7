/*
 * Hands tasks to one shared executor with two fixed threads.
 */
package com.dalrivio.publik.utils;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The thumbnail pool: queued RunnablePriority tasks run highest priority first. */
public class EditThreadPoolUtils {
    private static EditThreadPoolUtils sInstance;
    /**
     * Tasks wait in the priority queue only while both threads are busy; otherwise they start at
     * once, so priority orders only the backlog.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    public static synchronized EditThreadPoolUtils getInstance() {
        if (sInstance == null) sInstance = new EditThreadPoolUtils();
        return sInstance;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
