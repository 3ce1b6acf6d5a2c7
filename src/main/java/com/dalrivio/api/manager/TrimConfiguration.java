package com.dalrivio.api.manager;

/** How the kit's trim screen cuts a clip: output size and bit rate, crop mode, and the lengths (seconds). */
public class TrimConfiguration {
    public int videoMinSide = 720, trimReturnMode, trimType;
    public double videoBitRate = 4;
    public boolean default1x1CropMode, enable1x1 = true;
    public float trimMinDuration, trimMaxDuration, trimDuration;

    /** Sets the fields of one configuration; get() hands it over. */
    public static class Builder {
        private final TrimConfiguration c = new TrimConfiguration();

        public Builder setVideoMinSide(int v) { c.videoMinSide = v; return this; }
        public Builder setVideoBitRate(double mbps) { c.videoBitRate = mbps; return this; }
        public Builder setDefault1x1CropMode(boolean b) { c.default1x1CropMode = b; return this; }
        public Builder enable1x1(boolean b) { c.enable1x1 = b; return this; }
        public Builder setTrimReturnMode(int mode) { c.trimReturnMode = mode; return this; }
        public Builder setTrimType(int type) { c.trimType = type; return this; }

        public Builder setTrimDuration(float min, float max) {
            c.trimMinDuration = min;
            c.trimMaxDuration = max;
            return this;
        }

        public Builder setTrimDuration(float duration) { c.trimDuration = duration; return this; }

        public TrimConfiguration get() {
            return c;
        }
    }
}
