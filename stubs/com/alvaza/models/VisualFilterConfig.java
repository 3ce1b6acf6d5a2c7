// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.models;

import android.graphics.PointF;

/** A filter the kit applies to a media: an engine id, or a lookup file. */
public class VisualFilterConfig {
    public static final int FILTER_ID_NORMAL = 0;
    private int id;
    private String filterFilePath;
    private float defaultValue = 1f;

    public VisualFilterConfig(int id) {
        this.id = id;
    }

    public VisualFilterConfig(String filterFilePath) {
        this.id = -1;
        this.filterFilePath = filterFilePath;
    }

    public int getId() {
        return id;
    }

    public String getFilterFilePath() {
        return filterFilePath;
    }

    public VisualFilterConfig setDefaultValue(float value) {
        this.defaultValue = value;
        return this;
    }

    public float getDefaultValue() {
        return defaultValue;
    }

    public boolean isValid() {
        return id > 0 || (filterFilePath != null && !filterFilePath.isEmpty());
    }

    public VisualFilterConfig copy() {
        VisualFilterConfig c = new VisualFilterConfig(id);
        c.filterFilePath = filterFilePath;
        c.defaultValue = defaultValue;
        return c;
    }

    public static class SkinBeauty extends VisualFilterConfig {
        private float beauty, whitening, ruddy;

        public SkinBeauty() {
            super(0);
        }

        public SkinBeauty setBeauty(float v) {
            beauty = v;
            return this;
        }

        public SkinBeauty setWhitening(float v) {
            whitening = v;
            return this;
        }

        public SkinBeauty setRuddy(float v) {
            ruddy = v;
            return this;
        }

        public float getBeauty() {
            return beauty;
        }

        public float getWhitening() {
            return whitening;
        }

        public float getRuddy() {
            return ruddy;
        }

        @Override
        public SkinBeauty copy() {
            return new SkinBeauty().setBeauty(beauty).setWhitening(whitening).setRuddy(ruddy);
        }
    }

    public static class FaceAdjustment extends VisualFilterConfig {
        private float bigEyes, faceLift;
        private PointF[] facePoints;

        public FaceAdjustment() {
            super(0);
        }

        public FaceAdjustment setBigEyes(float v) {
            bigEyes = v;
            return this;
        }

        public FaceAdjustment setFaceLift(float v) {
            faceLift = v;
            return this;
        }

        public FaceAdjustment setFacePoints(PointF[] points) {
            facePoints = points;
            return this;
        }

        public float getBigEyes() {
            return bigEyes;
        }

        public float getFaceLift() {
            return faceLift;
        }
    }
}
