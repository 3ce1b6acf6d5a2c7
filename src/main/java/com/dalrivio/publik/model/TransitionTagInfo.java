package com.dalrivio.publik.model;

/** A transition's tag: the file it was made from. */
public class TransitionTagInfo {
    private final String path;

    public TransitionTagInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
