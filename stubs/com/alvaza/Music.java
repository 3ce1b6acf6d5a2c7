// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import com.alvaza.models.VideoConfig;

/** A music track on the time line: its file, the used range and its mix. */
public class Music {
    private final String path;
    private final float duration;
    private float start, end;
    private float timelineFrom, timelineTo;
    private boolean enableRepeat;
    private int mixFactor = 50;

    public Music(String path) {
        this.path = path;
        this.duration = VirtualVideo.getMediaInfo(path, new VideoConfig());
        this.end = duration;
    }

    public String getMusicPath() {
        return path;
    }

    public float getDuration() {
        return duration;
    }

    public Music setTimeRange(float start, float end) {
        this.start = start;
        this.end = end;
        return this;
    }

    public float getTrimStart() {
        return start;
    }

    public float getTrimEnd() {
        return end;
    }

    public Music setTimelineRange(float from, float to) {
        this.timelineFrom = from;
        this.timelineTo = to;
        return this;
    }

    public void setEnableRepeat(boolean repeat) {
        this.enableRepeat = repeat;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
    }

    public Music copy() {
        Music m = new Music(path);
        m.start = start;
        m.end = end;
        m.timelineFrom = timelineFrom;
        m.timelineTo = timelineTo;
        m.enableRepeat = enableRepeat;
        m.mixFactor = mixFactor;
        return m;
    }
}
