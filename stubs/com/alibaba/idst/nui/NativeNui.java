package com.alibaba.idst.nui;

import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Ali NUI's speech synthesis (outside SDK, its cloud voices not to be had): each
 * startTts speaks the text with Debian's espeak-ng (Mandarin; the voice name sets the pitch), has
 * Debian's ffmpeg encode it as encode_type (pcm, wav or mp3) at sample_rate, and hands the audio to
 * the callback in chunks between TTS_EVENT_START and TTS_EVENT_END, on a worker thread as the SDK
 * does. Pause holds the chunks back; cancel stops the run.
 */
public class NativeNui {
    private static final String TAG = "NativeNui";
    private static final NativeNui INSTANCE = new NativeNui();
    private static final int CHUNK = 3200;

    private final Map<String, String> params = new HashMap<>();
    private INativeTtsCallback callback;
    private String workspace;
    private volatile boolean paused;
    private volatile Thread running;

    public static NativeNui GetInstance() {
        return INSTANCE;
    }

    /** 0 when the ticket names a workspace and espeak-ng is there; else an error code. */
    public synchronized int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        try {
            workspace = new JSONObject(ticket).getString("workspace");
        } catch (Exception e) {
            return 140001;
        }
        this.callback = callback;
        return new File("/usr/bin/espeak-ng").exists() ? 0 : 140002;
    }

    public synchronized int setparamTts(String param, String value) {
        params.put(param, value);
        return 0;
    }

    public synchronized int startTts(String priority, String taskId, String text) {
        if (callback == null) return 140003;
        INativeTtsCallback cb = callback;
        String voice = params.getOrDefault("font_name", "");
        String encode = params.getOrDefault("encode_type", "pcm");
        String rate = params.getOrDefault("sample_rate", "16000");
        paused = false;
        Thread thread = new Thread(() -> synthesize(cb, taskId, text, voice, encode, rate), "nui-tts");
        running = thread;
        thread.start();
        return 0;
    }

    private void synthesize(INativeTtsCallback cb, String taskId, String text, String voice, String encode, String rate) {
        Thread self = Thread.currentThread();
        File wav = new File(workspace, "tts-" + System.nanoTime() + ".wav");
        try {
            new File(workspace).mkdirs();
            int pitch = Math.abs(voice.hashCode()) % 60 + 20;
            Process speak = new ProcessBuilder("espeak-ng", "-v", "cmn", "-p", String.valueOf(pitch), "-w", wav.getPath(), text)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (speak.waitFor() != 0) throw new IllegalStateException("espeak-ng failed");
            String format = "mp3".equals(encode) ? "mp3" : "wav".equals(encode) ? "wav" : "s16le";
            Process encoder = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", wav.getPath(), "-ac", "1",
                    "-ar", rate, "-f", format, "-").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, 0);
            try (InputStream in = encoder.getInputStream()) {
                byte[] buffer = new byte[CHUNK];
                int n;
                while (running == self && (n = in.readNBytes(buffer, 0, CHUNK)) > 0) {
                    while (paused && running == self) Thread.sleep(20);
                    byte[] data = new byte[n];
                    System.arraycopy(buffer, 0, data, 0, n);
                    cb.onTtsDataCallback("", 0, data);
                }
            }
            encoder.destroy();
            if (running == self) {
                cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, 0);
            }
        } catch (Exception e) {
            Log.e(TAG, "tts failed", e);
            cb.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, taskId, 140004);
        } finally {
            wav.delete();
        }
    }

    public int cancelTts(String taskId) {
        running = null;
        return 0;
    }

    public int pauseTts() {
        paused = true;
        if (callback != null) callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE, "", 0);
        return 0;
    }

    public int resumeTts() {
        paused = false;
        if (callback != null) callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_RESUME, "", 0);
        return 0;
    }

    public synchronized int tts_release() {
        running = null;
        callback = null;
        return 0;
    }
}
