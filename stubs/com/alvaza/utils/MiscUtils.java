// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public final class MiscUtils {
    private MiscUtils() {
    }

    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    /** The largest centred rect of aspect ratio asp (w/h) inside width x height, into out. */
    public static void fixClipRect(float asp, int width, int height, Rect out) {
        if (asp <= 0 || width <= 0 || height <= 0) {
            out.set(0, 0, Math.max(width, 0), Math.max(height, 0));
            return;
        }
        if (width / (float) height > asp) {
            int w = Math.round(height * asp);
            out.set((width - w) / 2, 0, (width - w) / 2 + w, height);
        } else {
            int h = Math.round(width / asp);
            out.set(0, (height - h) / 2, width, (height - h) / 2 + h);
        }
    }

    /** The largest centred rect of aspect ratio asp inside rect. */
    public static Rect buildSize(float asp, Rect rect) {
        Rect out = new Rect();
        fixClipRect(asp, rect.width(), rect.height(), out);
        out.offset(rect.left, rect.top);
        return out;
    }

    /** rect scaled by (sx, sy) about its centre. */
    public static RectF zoomRectF(RectF rect, float sx, float sy) {
        float w = rect.width() * sx, h = rect.height() * sy;
        return new RectF(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
    }
}
