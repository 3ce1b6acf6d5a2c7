package com.dalrivio.lite.model;

import com.alvaza.models.AEFragmentInfo;

/** A repeat block of an AE template on the album's timeline: from and to (s), and its fragment. */
public class LineAEFragmentInfo {
    private final float lineFrom, lineTo;
    private final AEFragmentInfo info;

    public LineAEFragmentInfo(float lineFrom, float lineTo, AEFragmentInfo info) {
        this.lineFrom = lineFrom;
        this.lineTo = lineTo;
        this.info = info;
    }

    public float getLineFrom() {
        return lineFrom;
    }

    public float getDuration() {
        return lineTo - lineFrom;
    }

    public AEFragmentInfo getAEFragmentInfo() {
        return info;
    }
}
