package com.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/** A media's key-frame animation as the kit edits it: key frames, each placed in 0..1 of the show rect. */
public class MediaAnimParam {
    private final List<IFrame> list = new ArrayList<>();

    /** The key frames' sections (a new list; add frames through getList). */
    public List<AnimationObject> getFrames() {
        List<AnimationObject> frames = new ArrayList<>();
        for (IFrame f : list) frames.add(f.getAnimationObject());
        return frames;
    }

    public List<IFrame> getList() {
        return list;
    }

    /** One key frame: its section, its own angle and the angle it is shown at after edits. */
    public static class IFrame {
        private final AnimationObject animationObject;
        private final float angle;
        private float dstAngle;

        public IFrame(AnimationObject animationObject, float angle) {
            this.animationObject = animationObject;
            this.angle = angle;
            this.dstAngle = angle;
        }

        public AnimationObject getAnimationObject() {
            return animationObject;
        }

        public float getAngle() {
            return angle;
        }

        public float getDstAngle() {
            return dstAngle;
        }

        public void setDstAngle(float dstAngle) {
            this.dstAngle = dstAngle;
        }
    }
}
