package com.dalrivio.lite.model;

/** A media slot of an AE template: how long it shows (s) and where the preview seeks for it. */
public class LayerInfo {
    private final float duration, seekTo;

    private float preTime;

    public LayerInfo(float duration, float seekTo) {
        this.duration = duration;
        this.seekTo = seekTo;
    }

    /** A slot of the music album: its length, the time playback selects it at, and the seek time. */
    public LayerInfo(float duration, float preTime, float seekTo) {
        this(duration, seekTo);
        this.preTime = preTime;
    }

    public float getPreTime() {
        return preTime;
    }

    public float getDuration() {
        return duration;
    }

    public float getSeekTo() {
        return seekTo;
    }
}
