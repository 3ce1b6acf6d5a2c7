// Plain stand-in of the Huawei HMS ML Kit image segmentation (not served, and a device model): it returns the whole picture as the foreground.
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;

public class MLImageSegmentationAnalyzer {
    private boolean stopped;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
    }

    /** One segmentation: the frame's picture as an opaque foreground (a plain mask). */
    public SparseArray<MLImageSegmentation> analyseFrame(MLFrame frame) {
        SparseArray<MLImageSegmentation> out = new SparseArray<>();
        Bitmap b = frame == null ? null : frame.readBitmap();
        if (!stopped && b != null) out.put(0, new MLImageSegmentation(b.copy(Bitmap.Config.ARGB_8888, false)));
        return out;
    }

    public void stop() throws IOException {
        stopped = true;
    }
}
