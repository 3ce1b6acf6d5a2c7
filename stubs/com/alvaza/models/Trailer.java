// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

/** A picture shown at the end of an export. */
public class Trailer {
    private final String path;
    private final float duration, fadeDuration;

    public Trailer(String path, float duration, float fadeDuration) {
        this.path = path;
        this.duration = duration;
        this.fadeDuration = fadeDuration;
    }

    public String getPath() {
        return path;
    }

    public float getDuration() {
        return duration;
    }
}
