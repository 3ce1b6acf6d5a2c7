// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

/** A picture (or a solid colour) placed by the renderer. */
public class ImageObject extends VisualM {
    private final int type;
    private int color, level, effectFlag;
    private final Rect srcRect = new Rect(), dstRect = new Rect(), clipRect = new Rect();
    private RenderMode renderMode = RenderMode.DYNAMIC;
    private boolean backgroundVisible = true;
    private float speed = 1f;

    public ImageObject(int type) {
        this.type = type;
    }

    public ImageObject setColor(int color) {
        this.color = color;
        return this;
    }

    public int getColor() {
        return color;
    }

    public ImageObject setRects(Rect src, Rect dst) {
        if (src != null) srcRect.set(src);
        if (dst != null) dstRect.set(dst);
        return this;
    }

    public ImageObject setClipRect(Rect clip) {
        if (clip != null) clipRect.set(clip);
        return this;
    }

    public ImageObject setRenderMode(RenderMode mode) {
        renderMode = mode;
        return this;
    }

    public ImageObject setBackgroundVisible(boolean visible) {
        backgroundVisible = visible;
        return this;
    }

    public ImageObject setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public ImageObject setLevel(int level) {
        this.level = level;
        return this;
    }

    public void setEffectFlag(int flag) {
        effectFlag = flag;
    }

    @Override
    public ImageObject setTimeline(int fromMs, int toMs) {
        super.setTimeline(fromMs, toMs);
        return this;
    }
}
