// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils.helper;

import android.graphics.Rect;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.VideoObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;

public final class ImageObjectFactory {
    private ImageObjectFactory() {
    }

    public static ImageObject create(boolean needHw, MediaObject media, Rect src, Rect dst, int level) {
        ImageObject o = media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE ? new VideoObject() : new ImageObject(0);
        o.setRects(src, dst);
        o.setLevel(level);
        return o;
    }
}
