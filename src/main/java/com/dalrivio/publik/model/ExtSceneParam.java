/*
 * A mutable holder for one scene's canvas settings: background blur, colour, background picture
 * path, rotation angle and the rect the media shows in. Each getter returns whatever its setter
 * last stored, and no field depends on another.
 */
package com.dalrivio.publik.model;

import android.graphics.RectF;

/** A scene's canvas settings as the canvas panel keeps them (the scene's tag). */
public class ExtSceneParam {
    // -1: no blur, no colour
    private float bgBlur = -1;
    /**
     * Also starts at -1, like bgBlur, so a fresh object reads as having no colour set.
     */
    private int color = -1;
    private String bgPath;
    private int angle;
    /**
     * Stored and returned as the same RectF reference, so a caller who changes the rect it passed
     * in also changes what this object holds.
     */
    private RectF mediaShowRectF;

    public float getBgBlur() {
        return bgBlur;
    }

    public void setBgBlur(float bgBlur) {
        this.bgBlur = bgBlur;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public RectF getMediaShowRectF() {
        return mediaShowRectF;
    }

    public void setMediaShowRectF(RectF mediaShowRectF) {
        this.mediaShowRectF = mediaShowRectF;
    }
}
