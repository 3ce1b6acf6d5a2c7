// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

import java.util.concurrent.atomic.AtomicInteger;

/** An object on the renderer's time line, known by an id and a key. */
public class Media {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private final int id = NEXT.getAndIncrement();
    private int timelineFrom, timelineTo;

    public int getId() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public Media setTimeline(int fromMs, int toMs) {
        timelineFrom = fromMs;
        timelineTo = toMs;
        return this;
    }

    public int getTimelineFrom() {
        return timelineFrom;
    }

    public int getTimelineTo() {
        return timelineTo;
    }
}
