/*
 * Media helpers: a dp conversion, gallery downloads and an audio list query. Downloads run on a
 * new thread with a lazily built shared OkHttpClient. The body is written into the app-specific
 * external folder, registered with MediaStore through insertToGallery, and the outcome is toasted
 * back on the main looper. insertToGallery chooses images or videos from the folder name.
 * getAudioList reads MediaStore rows into AudioBean objects.
 */
package com.zenrolin.jianying.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.zenrolin.jianying.bean.AudioBean;
import com.zenrolin.mycommon.net.HostSetting;
import com.zenrolin.mycommon.util.TimeUtils;
import com.zenrolin.mycommon.util.Tt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Utils {
    /**
     * Built on first use by client() and then reused for every download; access goes through the
     * synchronized getter.
     */
    private static OkHttpClient client;

    /** Pixels to density-independent pixels. */
    public static float px2dp(Context context, int px) {
        // Integer pixels divided by the float density give a float, e.g. 300 px at density 2.0 is
        // 150.0 dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    /** Downloads the video into the app's Movies folder and adds it to the gallery; toasts the outcome. */
    public static void downLoadVideo(Context context, String url, String fileName) {
        downLoad(context, url, fileName, Environment.DIRECTORY_MOVIES, "视频已保存到相册", "视频保存失败");
    }

    /** Downloads the image into the app's Pictures folder and adds it to the gallery; toasts the outcome. */
    public static void downLoadImage(Context context, String url, String fileName) {
        downLoad(context, url, fileName, Environment.DIRECTORY_PICTURES, "图片已保存到相册", "图片保存失败");
    }

    private static void downLoad(Context context, String url, String fileName, String folder, String done, String failed) {
        // The application context is used so the worker thread and the later toast do not keep the
        // caller's Activity.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // A later download with the same fileName in the same folder overwrites this file.
            File file = new File(app.getExternalFilesDir(folder), fileName);
            boolean saved;
            try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status or a missing body is turned into an IOException so it takes the
                // same failure path as a network error.
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                // Counts as saved only when MediaStore returned a URI; the empty string from
                // insertToGallery means the insert failed.
                saved = !insertToGallery(app, file, folder).isEmpty();
            } catch (IOException | RuntimeException e) {
                android.util.Log.e("Utils", "downLoad " + url + ": " + e);
                file.delete();
                saved = false;
            }
            // Copied into an effectively final local so the lambda posted to the main thread can
            // read it.
            boolean ok = saved;
            main.post(() -> Tt.show(app, ok ? done : failed));
        }, "download").start();
    }

    /**
     * Adds a file to the shared gallery (images or videos) under the folder of its kind and
     * returns its content URI, or "" when the insert fails.
     */
    public static String insertToGallery(Context context, File file, String folder) throws IOException {
        // Any folder other than Pictures, e.g. Movies, is treated as video and goes to the video
        // table.
        boolean image = Environment.DIRECTORY_PICTURES.equals(folder);
        String name = file.getName();
        // Only a .png suffix gives image/png; every other image name, e.g. photo.webp, is declared
        // image/jpeg.
        String mime = image ? (name.endsWith(".png") ? "image/png" : "image/jpeg") : "video/mp4";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // From Android 10 (API 29) the entry is placed by RELATIVE_PATH and its bytes are copied
        // in below; earlier releases record the existing file path in DATA, so no copy is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        } else {
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        }
        Uri table = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(table, values);
        if (uri == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // A null output stream skips the copy; the URI is returned either way.
            try (InputStream in = new FileInputStream(file); OutputStream out = resolver.openOutputStream(uri)) {
                if (out != null) {
                    copy(in, out);
                }
            }
        }
        return uri.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Loops until read returns -1 at end of stream (or 0); shared by downloads and gallery
        // inserts.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // HostSetting.interceptor() applies to every request made with this client.
            client = new OkHttpClient.Builder().addInterceptor(HostSetting.interceptor()).build();
        }
        return client;
    }

    /** The device's audio files (MediaStore), newest first: name, date added, duration (ms), path. */
    public static List<AudioBean> getAudioList(Context context) {
        List<AudioBean> list = new ArrayList<>();
        String[] columns = {MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.DATE_ADDED,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};
        // Newest first comes from the DATE_ADDED DESC sort order passed to the query.
        try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // Rows with no file path in the DATA column are skipped; a null name still becomes
                // the string "null" through String.valueOf.
                if (c.getString(3) != null) {
                    // DATE_ADDED is in seconds, so it is multiplied by 1000 before formatting,
                    // e.g. 1700000000 becomes 1700000000000 ms; the duration is kept as a string
                    // of milliseconds.
                    list.add(new AudioBean(String.valueOf(c.getString(0)), TimeUtils.getTime(c.getLong(1) * 1000),
                            String.valueOf(c.getLong(2)), c.getString(3)));
                }
            }
        }
        return list;
    }
}
