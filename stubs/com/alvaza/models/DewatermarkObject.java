// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.graphics.RectF;

/** A region of the video to erase, over a time span. */
public class DewatermarkObject {
    private RectF showRectF = new RectF();
    private float timelineFrom, timelineTo;

    public DewatermarkObject() {
    }

    public DewatermarkObject(RectF rect) {
        showRectF = new RectF(rect);
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public void setShowRectF(RectF rect) {
        showRectF = new RectF(rect);
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public float getTimelineFrom() {
        return timelineFrom;
    }

    public float getTimelineTo() {
        return timelineTo;
    }
}
