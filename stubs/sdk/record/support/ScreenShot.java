/*
 * Stand-in for the recorder SDK's screenshot helper (outside code, called members only). It
 * mirrors the screen through the granted MediaProjection into an ImageReader, writes the first
 * frame as a PNG at the given path, puts it into the gallery and clears the screenshot
 * notification. Without a projection nothing is captured.
 */
package sdk.record.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.sr.uisdk.R;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import sdk.record.control.api.RecordController;

public class ScreenShot {
    private final Context context;

    public ScreenShot(Context context) {
        this.context = context;
    }

    /** Returns false when there is no projection or no path; the file arrives asynchronously. */
    @SuppressLint("WrongConstant")
    public boolean capture(MediaProjection projection, final String path, int action) {
        LogUtil.i("ScreenShot", "capture: " + path + " >" + action);
        if (projection == null || path == null) {
            ShotNotification.getInstance().cancel(context);
            return false;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final int w = dm.widthPixels, h = dm.heightPixels;
        final ImageReader reader = ImageReader.newInstance(w, h, PixelFormat.RGBA_8888, 1);
        final VirtualDisplay display = projection.createVirtualDisplay("sr_shot", w, h, dm.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, reader.getSurface(), null, null);
        reader.setOnImageAvailableListener(r -> {
            try (Image image = r.acquireLatestImage()) {
                if (image == null) {
                    return;
                }
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                int rowWidth = plane.getRowStride() / plane.getPixelStride();
                Bitmap bitmap = Bitmap.createBitmap(rowWidth, h, Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buffer);
                try (FileOutputStream out = new FileOutputStream(path)) {
                    Bitmap.createBitmap(bitmap, 0, 0, w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                InsertToGalleryUtils.insert2Gallery(context, path, context.getString(R.string.app_name),
                        RecordController.getGalleryFolder());
            } catch (Exception e) {
                LogUtil.e("ScreenShot", "capture: " + e);
            }
            display.release();
            reader.close();
            ShotNotification.getInstance().cancel(context);
        }, new Handler(Looper.getMainLooper()));
        return true;
    }
}
