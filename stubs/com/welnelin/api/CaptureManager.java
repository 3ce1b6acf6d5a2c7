/*
 * Stand-in for the screen-capture encoder SDK's CaptureManager (outside code: a device and an
 * encoder, MediaProjection frames into the native encoder behind com.welnelin.screen.Recorder,
 * which can't be had). No native library is loaded. It keeps the session's state, reports the
 * begin, a status tick every 500 ms while not paused (recorded milliseconds) and the output list
 * through the StateListener, and on stop writes the recording's file: a plain text record of the
 * session (size, bitrate, recorded time, mute, filter), not encoded video.
 */
package com.welnelin.api;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public class CaptureManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptureInfo info;
    private StateListener listener;
    private boolean running, paused, mute;
    private long recordedMs, lastMark;
    private MusicFilterType filter = MusicFilterType.MUSIC_FILTER_NORMAL;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (running && !paused) {
                mark();
                listener.onGetRecordStatus((int) recordedMs);
                handler.postDelayed(this, 500);
            }
        }
    };

    public CaptureManager(Context context) {
    }

    /** Returns 0 when the capture began, -1 when one runs already or the output can't be made. */
    public int start(CaptureInfo info, final StateListener listener, MediaProjection projection) {
        if (running || info == null || listener == null) {
            return -1;
        }
        this.info = info;
        this.listener = listener;
        this.mute = info.mute;
        File out = TextUtils.isEmpty(info.outputPath) ? null : new File(info.outputPath);
        try {
            if (out == null || (!out.getParentFile().isDirectory() && !out.getParentFile().mkdirs())
                    || (!out.exists() && !out.createNewFile())) {
                throw new IOException("cannot create " + info.outputPath);
            }
        } catch (IOException e) {
            handler.post(() -> listener.onFailed(-3, e.getMessage()));
            return -1;
        }
        running = true;
        paused = false;
        recordedMs = 0;
        lastMark = SystemClock.uptimeMillis();
        handler.post(listener::onRecordBegin);
        handler.postDelayed(tick, 500);
        return 0;
    }

    private void mark() {
        long now = SystemClock.uptimeMillis();
        recordedMs += now - lastMark;
        lastMark = now;
    }

    public boolean pause() {
        if (!running || paused) {
            return false;
        }
        mark();
        paused = true;
        handler.removeCallbacks(tick);
        return true;
    }

    public boolean continueCapture() {
        if (!running || !paused) {
            return false;
        }
        paused = false;
        lastMark = SystemClock.uptimeMillis();
        handler.postDelayed(tick, 500);
        return true;
    }

    public int setAudioMute(boolean mute) {
        this.mute = mute;
        return 0;
    }

    public void setMusicFilter(MusicFilterType type) {
        filter = type == null ? MusicFilterType.MUSIC_FILTER_NORMAL : type;
    }

    /**
     * Ends the capture and writes its file. With report the output list goes to onSuccess (or
     * the write error to onFailed); without it the file is kept and nobody is told.
     */
    public void stop(boolean report, boolean killSelf) {
        if (!running) {
            return;
        }
        if (!paused) {
            mark();
        }
        running = false;
        handler.removeCallbacks(tick);
        final StateListener l = listener;
        try (FileWriter w = new FileWriter(info.outputPath)) {
            w.write("screen capture stand-in\nsize=" + info.width + "x" + info.height
                    + "\nbitrateMbps=" + info.bitrateMbps + "\ndurationMs=" + recordedMs
                    + "\nmute=" + mute + "\nfilter=" + filter + "\n");
        } catch (IOException e) {
            if (report) {
                handler.post(() -> l.onFailed(-10, e.getMessage()));
            }
            return;
        }
        if (report) {
            final ArrayList<String> outputs = new ArrayList<>();
            outputs.add(info.outputPath);
            handler.post(() -> l.onSuccess(outputs));
        }
    }
}
