// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

/** A visual object of the renderer. */
public class VisualM extends Media {
    public enum RenderMode {
        STATIC, DYNAMIC
    }

    private boolean extraDrawEnabled;
    private Transition2 transition;

    public void setExtraDrawEnabled(boolean enabled) {
        extraDrawEnabled = enabled;
    }

    public boolean isExtraDrawEnabled() {
        return extraDrawEnabled;
    }

    public Transition2 getTransition() {
        return transition;
    }

    public void setTransition(Transition2 transition) {
        this.transition = transition;
    }

    public void reset() {
        extraDrawEnabled = false;
        transition = null;
    }
}
