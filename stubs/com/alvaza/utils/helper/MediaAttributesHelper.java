// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.utils.helper;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;

public final class MediaAttributesHelper {
    private MediaAttributesHelper() {
    }

    public static void apply(ImageObject object, MediaObject media) {
        object.setSpeed(media.getSpeed());
        object.setBackgroundVisible(media.isBackgroundVisiable());
    }
}
