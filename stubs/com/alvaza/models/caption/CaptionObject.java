// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models.caption;

/** A text caption over a time span. */
public class CaptionObject {
    private String text;
    private float timelineFrom, timelineTo;

    public CaptionObject(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }
}
