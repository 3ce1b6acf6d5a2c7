/*
 * Cuts the person out of a media item's image on the device with the Huawei ML Kit image
 * segmentation analyzer. The foreground is saved as a temporary PNG and wrapped in a new
 * MediaObject. One analyzer is kept in a static field: initAnalyzer can build it early on a pool
 * thread, onImageProcess builds it on demand, and stop releases it. Creating, using and stopping
 * the analyzer all hold the HWAIUtil class lock, so stop cannot run during an analysis and only
 * one frame is analysed at a time.
 */
package com.dalrivio.lite.ae;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.SparseArray;

import androidx.annotation.WorkerThread;

import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.utils.PathUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class HWAIUtil {
    public static final String TAG = "HWAIUtil";
    public static MLImageSegmentationAnalyzer analyzer;
    /**
     * A saved foreground of 10,240 bytes or less is treated as a failed cut and deleted.
     */
    public static final int LIMIT_SUCCESS_SIZE = 10 * 1024;

    public static MLImageSegmentationAnalyzer init() {

        // 创建图像分割引擎配置器。
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory()
                .setExact(false)//保证图像分割边缘准确性。例如，想要获取非常精细的分割外边框，请将该参数设定为true。
                .setAnalyzerType(0)//设置人像与非人像分割。
                .setScene(2).create();//只输出原图前景。
        return MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

    }

    /**
     * Only schedules creation. The check inside the lock keeps a second task, or a concurrent
     * onImageProcess, from building another analyzer.
     */
    public static void initAnalyzer() {
        if (analyzer == null) {
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {
                    synchronized (HWAIUtil.class) {
                        if (analyzer == null) {
                            analyzer = init();
                        }
                    }
                }
            });

        }
    }


    /**
     * Crops to the clip rect, or to a rect fitted to videoRatio when the clip rect is empty,
     * before segmenting. Returns null, not the input, when decoding, segmentation or saving fails
     * or the result is too small.
     */
    @WorkerThread
    public static MediaObject onImageProcess(MediaObject mediaObject, float videoRatio, String type) {
        Bitmap bitmap = BitmapFactory.decodeFile(mediaObject.getMediaPath());
        MediaObject object = null;
        if (bitmap != null) {
            Rect clipRect = mediaObject.getClipRect();
            Rect rect = new Rect();
            if (clipRect.isEmpty()) {
                MiscUtils.fixClipRect(videoRatio, bitmap.getWidth(), bitmap.getHeight(), rect);
            } else {
                rect = new Rect(clipRect);
            }
            Bitmap tem = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
            if (tem != null && tem != bitmap) {
                bitmap.recycle();
                bitmap = tem;
            }
            // 创建一个框架图像对象。
            MLFrame frame = MLFrame.fromBitmap(bitmap);
            SparseArray<MLImageSegmentation> imageSegmentations;
            synchronized (HWAIUtil.class) {
                if (analyzer == null) {
                    analyzer = init();
                }
                // 调用图像分割检测器的静态图像分割方法。
                imageSegmentations = analyzer.analyseFrame(frame);
            }

            // 获取图像分割检测结果。
            if (imageSegmentations != null && imageSegmentations.size() > 0) {
                // Only the first entry of the result is used.
                MLImageSegmentation imageSegmentation = imageSegmentations.valueAt(0);
                if (imageSegmentation != null) {
                    Bitmap foreground = imageSegmentation.getForeground();
                    if (foreground != null) {
                        // The name uses the media object's hashCode and the type, so repeat calls
                        // for the same object and type write the same file.
                        String tempFileNameForSdcard = PathUtils.getTempFileNameForSdcard("temp_hw_" + mediaObject.hashCode() + "_" + type, "png");
                        try {
                            BitmapUtils.saveBitmapToFile(foreground, true, 100, tempFileNameForSdcard);
                            File file = new File(tempFileNameForSdcard);
                            if (file.length() > LIMIT_SUCCESS_SIZE) {
                                object = new MediaObject(tempFileNameForSdcard);
                                // The clip rect covers the whole saved foreground, because the
                                // image was already cropped before segmentation.
                                object.setClipRect(new Rect(0, 0, foreground.getWidth(), foreground.getHeight()));
                                object.setAngle(mediaObject.getAngle());
                                List<VisualFilterConfig> list = mediaObject.getFilterList();
                                if (list != null && list.size() > 0) {
                                    object.changeFilterList(list);
                                }
                            } else {
                                file.delete();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        foreground.recycle();
                    }
                }

            }
        }
        // This is the cropped copy when one was made; the full decoded image was recycled right
        // after cropping.
        if (bitmap != null) {
            bitmap.recycle();
        }
        return object;
    }

    /**
     * Synchronized on the same class lock as the analysis, so it waits for a running frame. An
     * IOException from stop is ignored and the field is cleared either way, so the next use builds
     * a new analyzer.
     */
    public static synchronized void stop() {
        if (analyzer != null) {
            try {
                // 停止分析器，释放资源。
                analyzer.stop();
            } catch (IOException e) {

            }
            analyzer = null;
        }
    }
}
