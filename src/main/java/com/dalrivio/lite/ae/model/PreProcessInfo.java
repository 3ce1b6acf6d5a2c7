package com.dalrivio.lite.ae.model;

/** A step a template asks of the camera frames before its layers: here, the portrait cut-out. */
public class PreProcessInfo {
    private final boolean segment;

    public PreProcessInfo(boolean segment) {
        this.segment = segment;
    }

    public boolean isSegment() {
        return segment;
    }
}
