/*
 * A mutable holder for a cached thumbnail bitmap, a loading flag and a free-form tag. Nothing here
 * makes, loads or recycles the bitmap.
 */
package com.dalrivio.publik.model;

import android.graphics.Bitmap;

/** A cached thumbnail and whether it is still being made. */
public class ThumbInfo {
    /**
     * Public as well as reachable through its getter and setter; both routes touch this same
     * field.
     */
    public boolean isloading;
    private Bitmap bmp;
    private Object tag;

    public ThumbInfo(Bitmap bmp) {
        this.bmp = bmp;
    }

    public Bitmap getBmp() {
        return bmp;
    }

    public void setBmp(Bitmap bmp) {
        this.bmp = bmp;
    }

    public boolean isIsloading() {
        return isloading;
    }

    public void setIsloading(boolean isloading) {
        this.isloading = isloading;
    }

    public Object getTAG() {
        return tag;
    }

    public void setTAG(Object tag) {
        this.tag = tag;
    }
}
