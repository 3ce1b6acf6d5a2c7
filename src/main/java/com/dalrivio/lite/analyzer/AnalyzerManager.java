package com.dalrivio.lite.analyzer;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The portrait cut-out of the lite screens: camera frames go to the segmenter and come back as a
 * mask to the segment listener; media of a scene are marked to be cut out (in preview or export).
 * Face points need a face detector, which the kit does not have: the face listener hears none.
 */
public class AnalyzerManager {
    private static AnalyzerManager sInstance;
    private MLImageSegmentationAnalyzer mAnalyzer;
    private SegmentListener mSegmentListener;
    private FaceListener mFaceListener;
    private final List<MediaObject> mSegmented = new ArrayList<>();

    public static synchronized AnalyzerManager getInstance() {
        if (sInstance == null) sInstance = new AnalyzerManager();
        return sInstance;
    }

    public void startSegment(SegmentListener listener) {
        mSegmentListener = listener;
        if (mAnalyzer == null) {
            mAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(
                    new MLImageSegmentationSetting.Factory().setExact(false).create());
        }
    }

    public void startFace(FaceListener listener) {
        mFaceListener = listener;
    }

    public void stopSegment() {
        mSegmentListener = null;
    }

    /** A camera frame (full) and its small copy: the small one is segmented, the mask goes back with the full one. */
    public void recorderSegment(Bitmap full, Bitmap small, int screenAngle) {
        if (mAnalyzer == null || mSegmentListener == null || small == null) return;
        SparseArray<MLImageSegmentation> result = mAnalyzer.analyseFrame(MLFrame.fromBitmap(small));
        if (result != null && result.size() > 0) {
            mSegmentListener.onSegmentation(full, result.valueAt(0).getForeground(), screenAngle);
        }
    }

    public void facePointF(Bitmap bitmap, int screenAngle) {
        if (mFaceListener != null) mFaceListener.onPointF(new ArrayList<>());
    }

    /** Marks the scenes' media for the cut-out (isExport: for the export rather than the preview). */
    public void extraMedia(List<Scene> scenes, boolean isExport) {
        mSegmented.clear();
        if (scenes == null) return;
        for (Scene scene : scenes) mSegmented.addAll(scene.getAllMedia());
    }

    public void extraCollage(ArrayList<CollageInfo> collages, boolean isExport) {
        if (collages == null) return;
        for (CollageInfo info : collages) mSegmented.add(info.getMediaObject());
    }

    /** The media marked for the cut-out. */
    public List<MediaObject> getSegmentedMedia() {
        return mSegmented;
    }

    public void release() {
        mSegmentListener = null;
        mFaceListener = null;
        mSegmented.clear();
        if (mAnalyzer != null) {
            try {
                mAnalyzer.stop();
            } catch (java.io.IOException ignored) {
            }
            mAnalyzer = null;
        }
    }

    public interface SegmentListener {
        void onSegmentation(Bitmap src, Bitmap mask, int screenAngle);
    }

    public interface FaceListener {
        void onPointF(ArrayList<PointF[]> pointFList);
    }
}
