// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.graphics.RectF;

/** A picture laid over an export, in the show rect (fractions of the frame). */
public class Watermark {
    /** The picture shown over the whole video. */
    public static final int MODE_DEFAULT = 0;
    private final String path;
    private RectF showRect = new RectF();

    public Watermark(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setShowRect(RectF rect) {
        showRect = rect == null ? new RectF() : new RectF(rect);
    }

    public RectF getShowRect() {
        return showRect;
    }
}
