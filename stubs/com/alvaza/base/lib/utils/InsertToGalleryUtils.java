/*
 * Stand-in for the engine base library's InsertToGalleryUtils (outside code): the called member
 * only. It copies a finished file into the shared gallery with a MediaStore insert.
 */
package com.alvaza.base.lib.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class InsertToGalleryUtils {

    /**
     * Returns the gallery entry's content URI, or "" when the file is missing or the insert fails.
     * Images go to the image table, everything else to the video table.
     */
    public static String insert2Gallery(Context context, String srcPath, String appName, String relativeFolder) {
        File src = srcPath == null ? null : new File(srcPath);
        if (src == null || !src.isFile()) {
            return "";
        }
        String name = src.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            mime = ext.equals("png") ? "image/png" : ext.matches("jpe?g") ? "image/jpeg" : "video/mp4";
        }
        boolean image = mime.startsWith("image/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, src.length());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (!image) {
            values.put(MediaStore.Video.VideoColumns.ALBUM, appName);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeFolder);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            values.put(MediaStore.MediaColumns.DATA, src.getAbsolutePath());
        }
        Uri table = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        try {
            Uri uri = resolver.insert(table, values);
            if (uri == null) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (out != null && (n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                ContentValues done = new ContentValues();
                done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(uri, done, null, null);
            }
            return uri.toString();
        } catch (Exception e) {
            LogUtil.e("InsertToGalleryUtils", "insert2Gallery: " + e);
            return "";
        }
    }
}
