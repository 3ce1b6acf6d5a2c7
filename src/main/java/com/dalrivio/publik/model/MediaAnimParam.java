package com.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/** A media's key-frame animation as the kit edits it: key frames, each placed in 0..1 of the show rect. */
public class MediaAnimParam {
    private final List<AnimationObject> frames = new ArrayList<>();

    public List<AnimationObject> getFrames() {
        return frames;
    }
}
