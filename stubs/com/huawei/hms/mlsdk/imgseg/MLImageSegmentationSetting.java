// Plain stand-in of the Huawei HMS ML Kit image segmentation (not served, and a device model): it returns the whole picture as the foreground.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    final boolean exact;
    final int analyzerType, scene;

    private MLImageSegmentationSetting(boolean exact, int analyzerType, int scene) {
        this.exact = exact;
        this.analyzerType = analyzerType;
        this.scene = scene;
    }

    public static class Factory {
        private boolean exact = true;
        private int analyzerType, scene;

        public Factory setExact(boolean exact) {
            this.exact = exact;
            return this;
        }

        public Factory setAnalyzerType(int type) {
            this.analyzerType = type;
            return this;
        }

        public Factory setScene(int scene) {
            this.scene = scene;
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting(exact, analyzerType, scene);
        }
    }
}
