// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

import android.opengl.Matrix;

import java.util.ArrayDeque;
import java.util.Deque;

/** The GL canvas: its size and the render targets begun on it. */
public class GLES20Canvas {
    private int width, height;
    private final Deque<RawTexture> targets = new ArrayDeque<>();

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void beginRenderTarget(RawTexture texture) {
        targets.push(texture);
    }

    public void endRenderTarget() {
        if (!targets.isEmpty()) targets.pop();
    }

    public void drawTexture(BasicTexture texture, float[] matrix, int x, int y, int w, int h) {
    }

    public void deleteRecycledResources() {
    }

    /** Rotates a texture matrix by degrees about the texture's centre. */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
        Matrix.rotateM(matrix, 0, degrees, 0, 0, 1);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
    }
}
