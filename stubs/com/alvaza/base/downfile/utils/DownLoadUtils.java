// Stand-in of the alvaza engine's base library (shipped inside the engine, not to be had): small working helpers written from the kit's calls.
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.base.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one URL to a local file on a background thread (OkHttp, outside hosts sent to the
 * local server) and reports progress, end, failure or cancel on the main thread, keyed by id.
 */
public class DownLoadUtils {
    private static final Set<DownLoadUtils> RUNNING = new HashSet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static int sInterval = 1, sItemTime = 100;
    private final long id;
    private final String url, localPath;
    private boolean post;
    private int minProgressStep = 1;
    private volatile boolean cancelled;
    private volatile Call call;

    public DownLoadUtils(Context context, long id, String url, String localPath) {
        this.id = id;
        this.url = url;
        this.localPath = localPath;
    }

    public static void setInterval(int interval) {
        sInterval = interval;
    }

    public static void setItemTime(int ms) {
        sItemTime = ms;
    }

    /** POST (true) or GET (false). */
    public void setMethod(boolean post) {
        this.post = post;
    }

    /** (unused, minimum progress step in percent, unused). */
    public void setConfig(long unused, int step, int unused2) {
        if (step > 0 && step < 100) minProgressStep = Math.max(1, 100 / step);
    }

    public static synchronized void forceCancelAll() {
        for (DownLoadUtils d : RUNNING) d.cancel();
        RUNNING.clear();
    }

    public void cancel() {
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    public void DownFile(IDownFileListener listener) {
        synchronized (DownLoadUtils.class) {
            RUNNING.add(this);
        }
        new Thread(() -> run(listener), "download-" + id).start();
    }

    private void run(IDownFileListener listener) {
        File out = new File(localPath);
        File part = new File(localPath + ".part");
        int code = 0;
        try {
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            Request.Builder rb = new Request.Builder().url(url);
            if (post) rb.post(okhttp3.RequestBody.create(null, new byte[0]));
            call = HttpClient.client().newCall(rb.build());
            try (Response r = call.execute()) {
                if (!r.isSuccessful() || r.body() == null) {
                    code = -1;
                } else {
                    long total = r.body().contentLength();
                    long done = 0;
                    int last = -1;
                    try (InputStream in = r.body().byteStream(); OutputStream os = new FileOutputStream(part)) {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            if (cancelled) break;
                            os.write(buf, 0, n);
                            done += n;
                            int p = total > 0 ? (int) (done * 100 / total) : 0;
                            if (p - last >= minProgressStep && p < 100) {
                                last = p;
                                MAIN.post(() -> listener.onProgress(id, p));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            code = -1;
        }
        synchronized (DownLoadUtils.class) {
            RUNNING.remove(this);
        }
        if (cancelled) {
            part.delete();
            MAIN.post(() -> listener.Canceled(id));
        } else if (code != 0 || !part.renameTo(out)) {
            part.delete();
            final int c = code == 0 ? -2 : code;
            MAIN.post(() -> {
                if (listener instanceof IDownListener) ((IDownListener) listener).onFailed(id, c);
                else listener.Canceled(id);
            });
        } else {
            MAIN.post(() -> {
                listener.onProgress(id, 100);
                listener.Finished(id, out.getAbsolutePath());
            });
        }
    }
}
