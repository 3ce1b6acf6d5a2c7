// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

/** A texture made elsewhere (the camera's), of the given GL target. */
public class ExtTexture extends BasicTexture {
    private final int target;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        super(id, 0, 0);
        this.target = target;
    }

    public int getTarget() {
        return target;
    }
}
