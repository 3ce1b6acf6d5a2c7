// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The player view. The stand-in keeps the built video's duration, the position and the state,
 * advances the position in real time while playing and calls its listener; it shows nothing.
 */
public class VirtualVideoView extends FrameLayout implements PlayerControl {
    private static final int TICK_MS = 40;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener;
    private VirtualVideo video;
    private float duration, position;
    private boolean playing, autoRepeat;
    private long lastTick;
    private float previewAspectRatio;
    private int previewMaxWH = 1280;
    private Object frameRate;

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

    public VirtualVideoView(Context context) {
        super(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setVirtualVideo(VirtualVideo video) {
        this.video = video;
        build();
    }

    /** Takes the current content of the bound video and tells the listener it is prepared. */
    public void build() {
        duration = video == null ? 0 : video.getDuration();
        position = Math.min(position, duration);
        handler.post(() -> {
            if (listener != null) {
                if (video == null) listener.onPlayerError(-1, 0);
                else listener.onPlayerPrepared();
            }
        });
    }

    public void setOnPlaybackListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        if (playing || duration <= 0) return;
        if (position >= duration) position = 0;
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        handler.postDelayed(tick, TICK_MS);
    }

    @Override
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
        duration = 0;
    }

    public void cleanUp() {
        reset();
        video = null;
    }

    public void refresh() {
        if (video != null) duration = video.getDuration();
    }

    @Override
    public void seekTo(float seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        lastTick = SystemClock.uptimeMillis();
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public float getCurrentPosition() {
        return position;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public void setAutoRepeat(boolean repeat) {
        this.autoRepeat = repeat;
    }

    public int getVideoWidth() {
        VirtualVideo.Size s = outSize();
        return s.width;
    }

    public int getVideoHeight() {
        VirtualVideo.Size s = outSize();
        return s.height;
    }

    private VirtualVideo.Size outSize() {
        VirtualVideo.Size s = new VirtualVideo.Size(previewMaxWH, 0);
        if (video != null) video.getMediaObjectOutSize(previewAspectRatio, s);
        else s.set(0, 0);
        return s;
    }

    public int getPreviewMaxWH() {
        return previewMaxWH;
    }

    public void setPreviewAspectRatio(float asp) {
        this.previewAspectRatio = asp;
    }

    public float getPreviewAspectRatio() {
        return previewAspectRatio;
    }

    public void setPreviewFrameRate(Object frameRate) {
        this.frameRate = frameRate;
    }
}
