// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza.internal.editor;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.alvaza.AlvaZa;
import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.MediaInfoRequest;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.ExtraDrawFrame;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The renderer's player over a time line of media. The stand-in keeps the media, the position
 * (advanced by the clock while playing) and calls its listeners; it decodes and draws nothing.
 */
public class EnhanceVideoEditor {
    public interface ReadyListener {
        void onReady(EnhanceVideoEditor editor);
    }

    public interface SizeChangeListener {
        void onSizeChanged(EnhanceVideoEditor editor, int width, int height);
    }

    public interface CompletionListener {
        void onCompletion(EnhanceVideoEditor editor);
    }

    public interface ErrorListener {
        boolean onError(EnhanceVideoEditor editor, int what, int extra);
    }

    public interface InfoListener {
        boolean onInfo(EnhanceVideoEditor editor, int what, int extra, Object obj);
    }

    public interface SeekCompleteListener {
        void onSeekComplete(EnhanceVideoEditor editor);
    }

    public interface ExtraDrawListener {
        long onExtraDraw(Media media, ExtraDrawFrame frame, long timeMs);
    }

    private static ObjectTimeline sTimeline;
    private static int sStreamType = 3;

    public static boolean isInitialized() {
        return AlvaZa.isInitialized();
    }

    public static void bindTimeline(ObjectTimeline timeline) {
        sTimeline = timeline;
    }

    public static void setStreamType(int type) {
        sStreamType = type;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Media> medias = new ArrayList<>();
    private final List<AudioObject> audios = new ArrayList<>();
    private ReadyListener readyListener;
    private SizeChangeListener sizeChangeListener;
    private CompletionListener completionListener;
    private ErrorListener errorListener;
    private InfoListener infoListener;
    private SeekCompleteListener seekCompleteListener;
    private ExtraDrawListener extraDrawListener;
    private SurfaceRenderer renderer;
    private boolean stretch, autoRepeat, playing, audioFocus;
    private int maximumWH, positionMs, durationMs;
    private long startedAt;

    public void setReadyListener(ReadyListener l) {
        readyListener = l;
    }

    public void setSizeChangeListener(SizeChangeListener l) {
        sizeChangeListener = l;
    }

    public void setCompletionListener(CompletionListener l) {
        completionListener = l;
    }

    public void setErrorListener(ErrorListener l) {
        errorListener = l;
    }

    public void setInfoListener(InfoListener l) {
        infoListener = l;
    }

    public void setSeekCompleteListener(SeekCompleteListener l) {
        seekCompleteListener = l;
    }

    public void setExtraDrawListener(ExtraDrawListener l) {
        extraDrawListener = l;
    }

    public void setStretch(boolean stretch) {
        this.stretch = stretch;
    }

    public boolean addMedia(Media media) {
        if (media == null) return false;
        medias.add(media);
        durationMs = Math.max(durationMs, media.getTimelineTo());
        return true;
    }

    public boolean addMedia(Media target, Media media, VisualM overlay, boolean effect, boolean onlyCompose) {
        if (target != null) medias.remove(target);
        return addMedia(media);
    }

    public void addAudio(AudioObject audio) {
        audios.add(audio);
    }

    public boolean setAudioObject(AudioObject audio, boolean exportMode) {
        audios.clear();
        if (audio != null) audios.add(audio);
        return true;
    }

    public void setRenderer(SurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMaximumWH(int value) {
        maximumWH = value;
    }

    public void prepare(boolean autoRepeat, float aspect, int fps, int swDecoderSize, boolean fillMode, boolean calcSquare) {
        this.autoRepeat = autoRepeat;
        handler.post(() -> {
            if (readyListener != null) readyListener.onReady(this);
        });
    }

    public boolean hasAudioFocus() {
        return audioFocus;
    }

    public void abandonAudioFocus() {
        audioFocus = false;
    }

    public void resume() {
        if (playing) return;
        playing = true;
        audioFocus = true;
        startedAt = SystemClock.uptimeMillis() - positionMs;
    }

    public void pause() {
        positionMs = getPosition();
        playing = false;
    }

    public void stop() {
        playing = false;
        positionMs = 0;
    }

    public void release() {
        stop();
        medias.clear();
        audios.clear();
    }

    public void seekTo(int ms, int flag) {
        positionMs = Math.max(0, Math.min(ms, durationMs));
        startedAt = SystemClock.uptimeMillis() - positionMs;
        if (seekCompleteListener != null) handler.post(() -> seekCompleteListener.onSeekComplete(this));
    }

    public int getPosition() {
        if (!playing) return positionMs;
        int p = (int) (SystemClock.uptimeMillis() - startedAt);
        if (p >= durationMs) {
            if (autoRepeat && durationMs > 0) {
                startedAt = SystemClock.uptimeMillis();
                return 0;
            }
            playing = false;
            positionMs = durationMs;
            if (completionListener != null) handler.post(() -> completionListener.onCompletion(this));
            return durationMs;
        }
        return p;
    }

    public int getDuration() {
        return durationMs;
    }

    public boolean isRendering() {
        return playing;
    }

    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
    }

    public int getMediaInfo(MediaInfoRequest request) {
        return -1;
    }

    /** The media of a preview view, in order; transitions sit on the visuals they join. */
    public static class ObjectTimeline implements Iterable<Media> {
        private final List<Media> list = new ArrayList<>();

        public boolean addMedia(Media media) {
            if (media == null || list.contains(media)) return false;
            return list.add(media);
        }

        public int size() {
            return list.size();
        }

        public Object get(int index) {
            return list.get(index);
        }

        @Override
        public Iterator<Media> iterator() {
            return list.iterator();
        }

        public void removeMedia(Media media) {
            list.remove(media);
        }

        public void setTransition(Media media, VisualM overlay, boolean effect) {
            if (!list.contains(media)) list.add(media);
        }

        public Media findByKey(int key) {
            for (Media m : list) if (m.getKey() == key) return m;
            return null;
        }

        public void release() {
        }

        public void clear() {
            list.clear();
        }
    }
}
