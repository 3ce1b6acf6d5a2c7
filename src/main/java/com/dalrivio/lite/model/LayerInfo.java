package com.dalrivio.lite.model;

/** A media slot of an AE template: how long it shows (s) and where the preview seeks for it. */
public class LayerInfo {
    private final float duration, seekTo;

    public LayerInfo(float duration, float seekTo) {
        this.duration = duration;
        this.seekTo = seekTo;
    }

    public float getDuration() {
        return duration;
    }

    public float getSeekTo() {
        return seekTo;
    }
}
