package com.dalrivio.publik.model;

/** A clip in/out animation: its name, cover and engine animation id. */
public class AnimInfo {
    private final String name, cover;
    private final int animId;

    public AnimInfo(String name, String cover, int animId) {
        this.name = name;
        this.cover = cover;
        this.animId = animId;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public int getAnimId() {
        return animId;
    }
}
