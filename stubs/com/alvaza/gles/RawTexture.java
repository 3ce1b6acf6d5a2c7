// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

/** A texture to render into. */
public class RawTexture extends BasicTexture {
    public RawTexture(int width, int height, boolean opaque) {
        super(0, width, height);
        setOpaque(opaque);
    }
}
