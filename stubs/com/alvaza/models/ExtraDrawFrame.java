// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.graphics.Bitmap;

/** A frame handed to an extra-draw listener: a bitmap the listener may draw on. */
public class ExtraDrawFrame {
    private final Bitmap bitmap;

    public ExtraDrawFrame(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
