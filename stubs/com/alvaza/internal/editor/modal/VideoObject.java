// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

/** A video the renderer decodes; its current time is where decoding stands (ms). */
public class VideoObject extends ImageObject {
    private long currentTime;
    private boolean asBackground;

    public VideoObject() {
        super(1);
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setAsBackground(boolean background) {
        asBackground = background;
    }
}
