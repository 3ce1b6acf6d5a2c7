// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils.helper;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;

import java.util.List;

public final class AspectRatioHelper {
    private AspectRatioHelper() {
    }

    /** Places each render object of the media for the output aspect ratio. */
    public static void apply(MediaObject media, float outputAspectRatio, List<? extends ImageObject> objects) {
        if (media == null || objects == null) return;
        for (ImageObject o : objects) {
            if (o != null) o.setSpeed(media.getSpeed());
        }
    }
}
