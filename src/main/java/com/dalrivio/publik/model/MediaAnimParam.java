package com.dalrivio.publik.model;

import com.alvaza.models.AnimationObject;

import java.util.ArrayList;
import java.util.List;

/** A media's key-frame animation as the kit edits it: key frames, each placed in 0..1 of the show rect. */
public class MediaAnimParam {
    private final List<AnimationObject> frames = new ArrayList<>();
    private final List<IFrame> list = new ArrayList<>();

    public List<AnimationObject> getFrames() {
        return frames;
    }

    /** The key frames with the angle each is turned by (as edited, and as last placed). */
    public List<IFrame> getList() {
        return list;
    }

    public static class IFrame {
        private final AnimationObject animationObject;
        private float angle, dstAngle;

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
