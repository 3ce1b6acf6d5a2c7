/*
 * Writes result files where the user can find them. Its one method stores a bitmap in the shared
 * Pictures collection through MediaStore and chooses how to do it by Android version.
 */
package com.zenrolin.mycommon.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the app's results.
 */
public class FileUtils {

    /**
     * Saves the bitmap as a PNG named fileName into the gallery's Pictures folder (a MediaStore
     * image entry). Returns false when the entry or its file can't be written.
     */
    public static boolean saveImg(Bitmap bitmap, String fileName, Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        File file = null;
        // From Android 10 (Q), the entry names a folder relative to shared storage and MediaStore
        // creates the file. Before that, the code writes the file itself under the public Pictures
        // folder and records its absolute path in the DATA column.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            file = new File(dir, fileName);
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            if (file != null) {
                // The result of mkdirs is ignored; a missing folder then surfaces as the
                // FileOutputStream's exception and is caught below as false.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                // On this path the file is written first and only then registered, so the entry
                // points at a complete file.
                return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) != null;
            }
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                // A null stream or a failed compress both return false.
                return out != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException | RuntimeException e) {
            // IOException from the streams and runtime errors such as a refused permission end
            // here and return false.
            Log.e("FileUtils", "saveImg " + fileName, e);
            return false;
        }
    }
}
