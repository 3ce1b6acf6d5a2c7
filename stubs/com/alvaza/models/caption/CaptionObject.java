// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models.caption;

import android.graphics.Color;
import android.graphics.RectF;

/** A text caption over a time span: its style, and where it shows (0..1 of the frame). */
public class CaptionObject {
    private String text;
    private float timelineFrom, timelineTo;
    private int textColor = Color.WHITE, outlineColor, shadowColor, backgroundColor;
    private float outlineWidth, shadowDistance, alpha = 1f;
    private boolean bold, italic;
    /** The stand-in measures no text: a caption starts as a band across the middle. */
    private RectF showRectF = new RectF(0.1f, 0.45f, 0.9f, 0.55f);

    public CaptionObject(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isBold() {
        return bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public void setOutline(int color, float width) {
        outlineColor = color;
        outlineWidth = width;
    }

    public void setShadow(int color, float distance) {
        shadowColor = color;
        shadowDistance = distance;
    }

    /** The colour of the label (the box behind the text). */
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setShowRectF(RectF rect) {
        showRectF = new RectF(rect);
    }

    public RectF getShowRectF() {
        return new RectF(showRectF);
    }
}
