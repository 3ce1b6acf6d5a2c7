// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor.modal;

public class AudioObject extends Media {
    private final String path;

    public AudioObject(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
