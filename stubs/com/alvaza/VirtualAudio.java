// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An audio player over music tracks. The stand-in keeps the tracks, the position (advanced by the
 * clock while playing) and calls its listener; it plays no sound. Export writes the first
 * track's file as the output.
 */
public class VirtualAudio {
    private static final int TICK_MS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Music> musics = new ArrayList<>();
    private PlayerControl.PlayerListener listener;
    private float duration, position;
    private boolean playing, autoRepeat;
    private long lastTick;
    private volatile boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            long now = SystemClock.uptimeMillis();
            position = Math.min(duration, position + (now - lastTick) / 1000f);
            lastTick = now;
            if (listener != null) listener.onGetCurrentPosition(position);
            if (position >= duration) {
                if (autoRepeat && duration > 0) {
                    position = 0;
                } else {
                    playing = false;
                    if (listener != null) listener.onPlayerCompletion();
                    return;
                }
            }
            handler.postDelayed(this, TICK_MS);
        }
    };

    public VirtualAudio(Context context) {
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) {
        this.listener = listener;
    }

    public Music addMusic(String path) {
        if (path == null || !new File(path).isFile()) throw new InvalidArgumentException("music not found: " + path);
        Music m = new Music(path);
        musics.add(m);
        return m;
    }

    public void addMusic(Music music, boolean repeat) {
        if (music == null) throw new InvalidArgumentException("music is null");
        music.setEnableRepeat(repeat);
        musics.add(music);
    }

    /** Takes the tracks; the longest used range is the duration. */
    public void build() {
        if (musics.isEmpty()) throw new InvalidArgumentException("no music");
        duration = 0;
        for (Music m : musics) duration = Math.max(duration, m.getTrimEnd() - m.getTrimStart());
        handler.post(() -> {
            if (listener != null) listener.onPlayerPrepared();
        });
    }

    public void start() {
        if (playing || duration <= 0) return;
        if (position >= duration) position = 0;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        pause();
        position = 0;
    }

    public void reset() {
        stop();
        musics.clear();
        duration = 0;
    }

    public void cleanUp() {
        reset();
        listener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** ms */
    public void seekTo(int ms) {
        position = Math.max(0, Math.min(ms / 1000f, duration));
        lastTick = SystemClock.uptimeMillis();
    }

    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
    }

    public float getDuration() {
        return duration;
    }

    public void export(Context context, String outPath, AudioConfig config, ExportListener l) {
        cancelled = false;
        String src = musics.isEmpty() ? null : musics.get(0).getMusicPath();
        new Thread(() -> VirtualVideo.copyExport(src, outPath, l, () -> cancelled)).start();
    }

    public void cancelExport() {
        cancelled = true;
    }
}
