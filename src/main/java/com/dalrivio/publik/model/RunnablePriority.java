/*
 * Wraps an OnPriorityRun callback as a Runnable that a priority-ordered pool can sort. run
 * forwards to the callback and compareTo supplies the order. Priority can be changed after
 * construction, while time and the callback stay fixed.
 */
package com.dalrivio.publik.model;

import com.dalrivio.publik.listener.OnPriorityRun;

/** A task of the thumbnail pool: a higher priority runs first, then the earlier time. */
public class RunnablePriority implements Runnable, Comparable<RunnablePriority> {
    private int priority;
    private final int time;
    private final OnPriorityRun run;

    public RunnablePriority(int priority, int time, OnPriorityRun run) {
        this.priority = priority;
        this.time = time;
        this.run = run;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getTime() {
        return time;
    }

    @Override
    public void run() {
        // With no callback given, running the task does nothing.
        if (run != null) run.run();
    }

    @Override
    public int compareTo(RunnablePriority o) {
        // The arguments are swapped so that a larger priority sorts first: priority 5 comes before
        // 2. At equal priority, time 10 comes before 30.
        if (priority != o.priority) return Integer.compare(o.priority, priority);
        return Integer.compare(time, o.time);
    }
}
