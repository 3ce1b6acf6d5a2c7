/*
 * Background thread that fetches one URL over HttpURLConnection and streams the body into a file,
 * creating the parent folder first. The DownloadCall is posted to the main looper only after a 200
 * answer has been fully copied. Any other status returns with no callback, and an IOException
 * deletes the target file. The connection is released on every path through finally.
 */
package com.zenrolin.jianying.utils;

import android.os.Handler;
import android.os.Looper;

import com.zenrolin.mycommon.net.HostSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads url into savePath (making its folder), then calls the DownloadCall on the main thread. */
public class DownloadStreamThread extends Thread {
    private final String url;
    private final String savePath;
    private final DownloadCall call;

    public DownloadStreamThread(String url, String savePath, DownloadCall call) {
        this.url = url;
        this.savePath = savePath;
        this.call = call;
    }

    @Override
    public void run() {
        File target = new File(savePath);
        File parent = target.getParentFile();
        // The mkdirs result is not checked; if the folder is absent, FileOutputStream fails below
        // and the IOException branch removes the target.
        if (parent != null) parent.mkdirs();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HostSetting.rewrite(url)).openConnection();
            // Any status but 200, such as a redirect or 206, ends the thread with no callback and
            // without opening the target file.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            // This runs only after both streams are closed by try-with-resources, so the callback
            // sees the complete file.
            new Handler(Looper.getMainLooper()).post(call::suc);
        } catch (IOException e) {
            target.delete();
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
