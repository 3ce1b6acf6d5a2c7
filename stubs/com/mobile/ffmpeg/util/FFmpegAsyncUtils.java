package com.mobile.ffmpeg.util;

import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for mobile-ffmpeg's asynchronous runner (outside code, not served): runs the same
 * arguments through the system's ffmpeg binary (Debian's ffmpeg package) on a worker thread and
 * reports start, progress, success, failure and cancel to the callback on the main thread.
 */
public class FFmpegAsyncUtils {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FFmpegExecuteCallback callback;
    private volatile Process process;
    private volatile boolean cancelled;

    public FFmpegAsyncUtils setCallback(FFmpegExecuteCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Runs ffmpeg with these arguments (without the program name). */
    public void execute(String[] commands) {
        List<String> command = new ArrayList<>();
        // The command runs as a separate process named ffmpeg, looked up on the PATH, with
        // -nostdin and -hide_banner placed before the caller's arguments. mobile-ffmpeg instead
        // runs FFmpeg in-process through its bundled native library.
        command.add("ffmpeg");
        command.add("-nostdin");
        command.add("-hide_banner");
        for (String c : commands) command.add(c);
        post(() -> callback.onFFmpegStart());
        new Thread(() -> run(command), "ffmpeg").start();
    }

    /** Stops a running command; the callback hears onFFmpegCancel. */
    public void onCancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    private void run(List<String> command) {
        StringBuilder output = new StringBuilder();
        int exit;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            if (cancelled) process.destroy();
            InputStream in = process.getInputStream();
            StringBuilder line = new StringBuilder();
            double duration = 0;
            int c;
            while ((c = in.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                line.setLength(0);
                output.append(text).append('\n');
                Matcher d = DURATION.matcher(text);
                if (duration == 0 && d.find()) duration = seconds(d);
                Matcher t = TIME.matcher(text);
                if (duration > 0 && t.find()) {
                    int progress = (int) Math.min(100, seconds(t) * 100 / duration);
                    post(() -> callback.onFFmpegProgress(progress));
                }
            }
            output.append(line);
            exit = process.waitFor();
        } catch (Exception e) {
            output.append(e);
            exit = -1;
        }
        String result = output.toString();
        if (cancelled) {
            post(() -> callback.onFFmpegCancel());
        } else if (exit == 0) {
            post(() -> {
                callback.onFFmpegProgress(100);
                callback.onFFmpegSucceed(result);
            });
        } else {
            post(() -> callback.onFFmpegFailed(result));
        }
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    private void post(Runnable r) {
        if (callback != null) handler.post(r);
    }
}
