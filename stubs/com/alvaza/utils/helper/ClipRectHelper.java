// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils.helper;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

public final class ClipRectHelper {
    private ClipRectHelper() {
    }

    /** The part of the media shown in dst: its clip rect, or the part fitting dst's shape. */
    public static Rect compute(boolean needHw, MediaObject media, ImageObject object, boolean combination, Rect src, Rect dst) {
        Rect clip = media.getClipRect();
        if (!clip.isEmpty()) return clip;
        Rect out = new Rect();
        float asp = dst == null || dst.height() == 0 ? 0 : dst.width() / (float) dst.height();
        MiscUtils.fixClipRect(combination ? asp : 0, media.getWidth(), media.getHeight(), out);
        return out;
    }
}
