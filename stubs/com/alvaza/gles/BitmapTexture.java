// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

import android.graphics.Bitmap;

public class BitmapTexture extends UploadedTexture {
    private Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        super(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void recycle() {
        bitmap = null;
    }
}
