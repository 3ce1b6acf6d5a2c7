package com.dalrivio.lite.ae.model;

import com.alvaza.models.MediaObject;

/** A background file of an AE template, shown over a span of the template. */
public class BackgroundMedia {
    private final String path;
    private final float begin, end;

    public BackgroundMedia(String path, float begin, float end) {
        this.path = path;
        this.begin = begin;
        this.end = end;
    }

    public MediaObject toMediaObject() {
        MediaObject m = new MediaObject(path);
        m.setTimelineRange(begin, end);
        return m;
    }
}
