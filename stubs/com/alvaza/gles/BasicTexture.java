// Plain stand-in of the alvaza engine's GL canvas and textures (a renderer that cannot be had): it keeps ids and sizes and draws nothing.
package com.alvaza.gles;

import java.util.concurrent.atomic.AtomicInteger;

/** A texture known by its id and size. */
public abstract class BasicTexture {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    protected int id;
    protected int width, height;
    private boolean opaque = true;

    protected BasicTexture(int id, int width, int height) {
        this.id = id <= 0 ? NEXT_ID.getAndIncrement() : id;
        this.width = width;
        this.height = height;
    }

    public int getId() {
        return id;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setOpaque(boolean opaque) {
        this.opaque = opaque;
    }

    public boolean isOpaque() {
        return opaque;
    }

    public void recycle() {
    }
}
