// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

/** A texture uploaded from memory. */
public abstract class UploadedTexture extends BasicTexture {
    protected UploadedTexture(int width, int height) {
        super(0, width, height);
    }
}
