/*
 * Holds the export settings in public mutable fields. Defaults are a shorter side of 720, a bit
 * rate of 4 and a frame rate of 30; everything else starts at 0, false or null. Builder writes
 * into one instance, and get() returns that same object. ExportHandler reads getSaveDir and
 * getVideoMinSide, and uses the kit's video folder when saveDir is null or empty.
 */
package com.dalrivio.api.manager;

/** How the kit exports: the shorter side of the video and where it is saved. */
public class ExportConfiguration {
    public int videoMinSide = 720;
    public String saveDir;
    /** A trailer clip added after the video (none when null): its length and fade, in seconds. */
    public String trailerPath;
    /**
     * trailerFadeDuration has no Builder setter and stays 0 unless it is set directly.
     */
    public float trailerDuration, trailerFadeDuration;

    public int getVideoMinSide() {
        return videoMinSide;
    }

    public String getSaveDir() {
        return saveDir;
    }

    /**
     * The unit is the same as in setVideoBitRate, so the default is 4 Mbps.
     */
    public double videoBitRate = 4;
    /**
     * The watermark and text watermark fields start at 0 and have setters below. No value is
     * checked.
     */
    public int videoFrameRate = 30, watermarkGravity, watermarkShowMode, adjX, adjY, textWatermarkSize,
            textWatermarkColor, textWatermarkShadowColor;
    public String watermarkPath, textWatermarkContent;
    public float videoDuration, importVideoDuration;
    public boolean enableTextWatermark, useCustomExportGuide;

    /** Sets the fields of one configuration; get() hands it over. */
    public static class Builder {
        private final ExportConfiguration c = new ExportConfiguration();

        /**
         * Writes saveDir, which ExportHandler uses as the output folder.
         */
        public Builder setSavePath(String dir) { c.saveDir = dir; return this; }
        public Builder setVideoMinSide(int v) { c.videoMinSide = v; return this; }
        /** In Mbps. */
        public Builder setVideoBitRate(double mbps) { c.videoBitRate = mbps; return this; }
        public Builder setVideoFrameRate(int v) { c.videoFrameRate = v; return this; }
        public Builder setTrailerPath(String path) { c.trailerPath = path; return this; }
        public Builder setTrailerDuration(float s) { c.trailerDuration = s; return this; }
        public Builder setVideoDuration(float s) { c.videoDuration = s; return this; }
        public Builder setImportVideoDuration(float s) { c.importVideoDuration = s; return this; }
        public Builder setWatermarkPath(String path) { c.watermarkPath = path; return this; }
        public Builder setWatermarkGravity(int g) { c.watermarkGravity = g; return this; }
        /**
         * Both offsets are set together; no setter sets just one of them.
         */
        public Builder setAdj(int x, int y) { c.adjX = x; c.adjY = y; return this; }
        public Builder setWatermarkShowMode(int mode) { c.watermarkShowMode = mode; return this; }
        public Builder enableTextWatermark(boolean b) { c.enableTextWatermark = b; return this; }
        public Builder setTextWatermarkContent(String text) { c.textWatermarkContent = text; return this; }
        public Builder setTextWatermarkSize(int size) { c.textWatermarkSize = size; return this; }
        public Builder setTextWatermarkColor(int color) { c.textWatermarkColor = color; return this; }
        public Builder setTextWatermarkShadowColor(int color) { c.textWatermarkShadowColor = color; return this; }
        public Builder useCustomExportGuide(boolean b) { c.useCustomExportGuide = b; return this; }

        public ExportConfiguration get() {
            return c;
        }
    }
}
