// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import java.util.ArrayList;
import java.util.List;

/** A loaded AE template fragment: its size, duration and layers. */
public class AEFragmentInfo {
    private int width, height;
    private float duration, trimStart, trimEnd;
    private final List<LayerInfo> layers = new ArrayList<>();

    public AEFragmentInfo(int width, int height, float duration) {
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.trimEnd = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getDuration() {
        return duration;
    }

    public List<LayerInfo> getLayers() {
        return layers;
    }

    public float getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(float trimStart) {
        this.trimStart = trimStart;
    }

    public float getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(float trimEnd) {
        this.trimEnd = trimEnd;
    }

    public AEFragmentInfo copy() {
        AEFragmentInfo c = new AEFragmentInfo(width, height, duration);
        c.trimStart = trimStart;
        c.trimEnd = trimEnd;
        for (LayerInfo l : layers) {
            LayerInfo lc = new LayerInfo(l.name, l.type, l.startTime, l.endTime);
            lc.media = l.media;
            c.layers.add(lc);
        }
        return c;
    }

    public enum LayerType {
        EDIT, BACKGROUND, NORMAL
    }

    public static class LayerInfo {
        private final String name;
        private final LayerType type;
        private final float startTime, endTime;
        private MediaObject media;

        public LayerInfo(String name, LayerType type, float startTime, float endTime) {
            this.name = name;
            this.type = type;
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getName() {
            return name;
        }

        public LayerType getLayerType() {
            return type;
        }

        public float getStartTime() {
            return startTime;
        }

        public float getEndTime() {
            return endTime;
        }

        public void setMediaObject(MediaObject media) {
            this.media = media;
        }

        public MediaObject getMediaObject() {
            return media;
        }
    }
}
