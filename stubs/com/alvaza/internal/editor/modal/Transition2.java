// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

public class Transition2 extends Media {
    private VisualM visual;

    public VisualM getVisual() {
        return visual;
    }

    public void setVisual(VisualM visual) {
        this.visual = visual;
    }
}
