/*
 * Loads pictures cropped to a size, and writes bitmaps or raw bytes to files.
 */
package com.dalrivio.publik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
    /** The picture at path, scaled to cover w x h and cut to it; null if it cannot be read. */
    public static Bitmap getBitmap(String path, int w, int h) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        // The bounds pass reads only the size, so a missing or unreadable file leaves outWidth not
        // positive and gives null.
        BitmapFactory.decodeFile(path, o);
        if (o.outWidth <= 0 || o.outHeight <= 0 || w <= 0 || h <= 0) return null;
        o.inJustDecodeBounds = false;
        // A whole-number shrink that keeps both sides at least the target: 4000 x 3000 into 400 x
        // 400 gives min(10, 7) = 7.
        o.inSampleSize = Math.max(1, Math.min(o.outWidth / w, o.outHeight / h));
        Bitmap src = BitmapFactory.decodeFile(path, o);
        if (src == null) return null;
        // The larger ratio covers the target. A 571 x 428 decode for 400 x 400 scales by 0.935 to
        // 534 x 400, and the crop starts at x = 67.
        float scale = Math.max(w / (float) src.getWidth(), h / (float) src.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(src, Math.max(w, Math.round(src.getWidth() * scale)),
                Math.max(h, Math.round(src.getHeight() * scale)), true);
        return Bitmap.createBitmap(scaled, (scaled.getWidth() - w) / 2, (scaled.getHeight() - h) / 2, w, h);
    }

    /** Writes the bitmap as PNG (path ending .png) or JPEG. */
    public static void saveBitmapToFile(Bitmap bmp, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Quality 90 affects JPEG only. A write error is printed and is not reported to the
            // caller.
            bmp.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean saveByte2File(byte[] data, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
