// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

/** A media blended over the video (an MV effect). */
public class BlendEffectObject {
    private final String mediaPath;
    private float trimStart, trimEnd, timelineFrom, timelineTo;
    private boolean forceSWDecoder, sameMediaPath;

    public BlendEffectObject(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public BlendEffectObject setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
        return this;
    }

    public BlendEffectObject setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
        return this;
    }

    public void setForceSWDecoder(boolean force) {
        forceSWDecoder = force;
    }

    public boolean isSameMediaPath() {
        return sameMediaPath;
    }

    public BlendEffectObject copy() {
        BlendEffectObject c = new BlendEffectObject(mediaPath);
        c.trimStart = trimStart;
        c.trimEnd = trimEnd;
        c.timelineFrom = timelineFrom;
        c.timelineTo = timelineTo;
        c.forceSWDecoder = forceSWDecoder;
        c.sameMediaPath = sameMediaPath;
        return c;
    }
}
