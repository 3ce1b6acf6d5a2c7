// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor;

/** Keeps the drawing settings of a preview surface; draws nothing. */
public class SurfaceRenderer {
    public interface SurfaceEventListener {
        void onSurfaceEvent(SurfaceRenderer renderer, int type, int extra, Object obj);
    }

    private final EnhancePlaybackView view;
    private SurfaceEventListener listener;
    private float aspectRatio;
    private int maximumWH, layoutMode, clearColor, backgroundColor;
    private boolean surfaceDestroyed, released;

    public SurfaceRenderer(EnhancePlaybackView view) {
        this.view = view;
    }

    public void setSurfaceEventListener(SurfaceEventListener listener) {
        this.listener = listener;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setMaximumWH(int value) {
        this.maximumWH = value;
    }

    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setClearColor(int color) {
        this.clearColor = color;
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setSurfaceDestroyed(boolean destroyed) {
        this.surfaceDestroyed = destroyed;
        if (listener != null) listener.onSurfaceEvent(this, destroyed ? 2 : 1, 0, null);
    }

    public void release() {
        released = true;
    }
}
