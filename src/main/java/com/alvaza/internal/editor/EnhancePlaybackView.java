/*
 * Plays an edit built from a media timeline on a GL view, creating an EnhanceVideoEditor only when
 * playback first needs it. Media is collected into `timeline` through addMedia, and only while the
 * view is not ready. The first play, seek or pause calls createEditor, which copies the timeline
 * and `audioObjects` into a new editor and prepares it. Whatever the caller asked for meanwhile is
 * kept in pendingStart, `paused` or pendingSeekPosition, and onReady replays it. Editor callbacks
 * are relayed to a PlaybackListener, and progressRunnable reports the position while the editor
 * holds audio focus. The ready, preparing and releasing flags are guarded by synchronizing on the
 * view.
 */
package com.alvaza.internal.editor;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.alvaza.internal.editor.modal.AudioObject;
import com.alvaza.internal.editor.modal.MediaInfoRequest;
import com.alvaza.internal.editor.modal.Media;
import com.alvaza.internal.editor.modal.Transition2;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.internal.view.GL2ViewBase;

import java.util.ArrayList;
import java.util.Iterator;

public class EnhancePlaybackView extends GL2ViewBase implements EditorViewHost {

    /**
     * Returns 30 when the device supports a high frame rate and 20 otherwise; getPreviewFrameRate
     * uses it whenever previewFrameRate is 0 or negative.
     */
    public static int defaultPreviewFrameRate() {
        return EditorUtils.supportsHighFrameRate() ? 30 : 20;
    }

    /**
     * 就绪前请求的seek位置，-1表示无
     */
    public int pendingSeekPosition = -1;
    /**
     * Seek mode stored with pendingSeekPosition and reset to 0 once onReady has applied the seek.
     */
    public int pendingSeekMode = 0;
    /**
     * 分辨率高宽比
     */
    public float fixedAspectRatio = 0.0f;
    /**
     * Upper bound passed to the editor in createEditor and to the renderer in setMaximumWH;
     * setMaximumWH clamps it to the screen's longer side.
     */
    public int maximumWH = 720;

    /**
     * Read only in createEditor for prepare, so a change takes effect with the next editor.
     */
    public int swDecoderSize = 409600;
    public boolean calcSquare = true;
    /**
     * 0 means fall back to defaultPreviewFrameRate().
     */
    public int previewFrameRate = 0;
    /**
     * 进度回调间隔(毫秒)
     */
    public int progressDelayTime = 16;
    public boolean autoRepeat;
    public AudioManager audioManager;
    public boolean requestAudioFocusEnabled;
    public boolean fillMode;
    public boolean stretch;
    public EnhanceVideoEditor editor;
    public SurfaceRenderer renderer;
    public PlaybackListener playbackListener;
    public int videoWidth, videoHeight;
    public EnhanceVideoEditor.SeekCompleteListener seekCompleteListener;
    public EnhanceVideoEditor.ExtraDrawListener extraDrawListener;
    public EnhanceVideoEditor.ObjectTimeline timeline;
    public EnhanceVideoEditor.ReadyListener readyListener = new EnhanceVideoEditor.ReadyListener() {
        @Override
        public void onReady(EnhanceVideoEditor editor) {
            EnhancePlaybackView.this.onReady(editor);
        }
    };
    public EnhanceVideoEditor.InfoListener infoListener;
    /**
     * Stores the decoded size and gives the renderer width divided by height; for example,
     * 1280x720 becomes an aspect ratio of about 1.778.
     */
    public EnhanceVideoEditor.SizeChangeListener sizeChangeListener = new EnhanceVideoEditor.SizeChangeListener() {
        @Override
        public void onSizeChanged(EnhanceVideoEditor editor, int width, int height) {
            videoWidth = width;
            videoHeight = height;
            if (null != renderer) {
                renderer.setAspectRatio((float) videoWidth / videoHeight);
            }
        }
    };
    public EnhanceVideoEditor.CompletionListener completionListener = new EnhanceVideoEditor.CompletionListener() {

        @Override
        public void onCompletion(EnhanceVideoEditor editor) {
            EnhancePlaybackView.this.onCompletion(editor);
        }
    };
    /**
     * Marks playback finished and stops progress ticks before asking the listener; without a
     * listener the error is reported as not handled (false).
     */
    public EnhanceVideoEditor.ErrorListener errorListener = new EnhanceVideoEditor.ErrorListener() {
        @Override
        public boolean onError(EnhanceVideoEditor editor, int what, int extra) {
            preparing = false;
            completed = true;
            removeCallbacks(progressRunnable);
            if (playbackListener != null) {
                return playbackListener.onError(EnhancePlaybackView.this, what, extra);
            }
            return false;
        }
    };
    /**
     * Each tick reports the current position and reschedules itself only while the editor holds
     * audio focus, so ticks stop by themselves after a pause. With no listener it does not
     * reschedule at all.
     */
    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (playbackListener != null) {
                playbackListener.onProgress(EnhancePlaybackView.this, getCurrentPosition());
                boolean editorPlaying = isEditorPlaying();
                if (editorPlaying) {
                    postDelayed(this, progressDelayTime);
                }
            }
        }
    };
    /**
     * ready becomes true in onReady; preparing is true between prepare and onReady; releasing
     * blocks createEditor while releaseEditor runs; pendingStart records a play requested before
     * ready.
     */
    public boolean ready, preparing, pendingStart, releasing;
    /**
     * Set by errors and by an empty timeline so that onCompletion skips its final progress report;
     * releaseEditor clears it.
     */
    public boolean completed;
    public int currentSeekMode;
    public AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                // When focus may be ducked and playback is running, control falls through to the
                // GAIN case and returns, so ducking never pauses playback.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (!isEditorPlaying())
                        return;
                case AudioManager.AUDIOFOCUS_GAIN:
                    return;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (isEditorPlaying()) {
                        pause();
                    }
                    return;
                // A permanent loss pauses playback and also gives up focus; a transient loss only
                // pauses.
                case AudioManager.AUDIOFOCUS_LOSS:
                    if (isEditorPlaying()) {
                        pause();
                    }
                    releaseAudioFocus();
                    break;
                // A focus change of 0 pauses playback if it is running, without abandoning focus.
                case 0:
                    if (isEditorPlaying()) {
                        pause();
                    }
                    break;
            }

        }
    };
    public ArrayList<AudioObject> audioObjects = new ArrayList<>();
    public boolean paused;

    /**
     * On API 23 and above the AudioManager is fetched by class; below that it is fetched by
     * service name and cast.
     */
    public EnhancePlaybackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (EditorUtils.isApi23OrHigher()) {
            audioManager = context.getSystemService(AudioManager.class);
        } else {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    /**
     * 设置分辨率高宽比
     *
     * @param ratio 目标高宽比
     */
    public void setFixedAspectRatio(float ratio) {
        fixedAspectRatio = ratio;
    }

    /**
     * 设置编辑器支持的最大宽高，不超过屏幕像素尺寸
     *
     * @param maximumWH 最大宽高
     */
    public void setMaximumWH(int maximumWH) {
        // Clamps the request to the larger screen dimension: on a 1080x1920 screen a request of
        // 4000 becomes 1920 and a request of 720 stays 720.
        int value = Math.min(maximumWH, Math.max(Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels));
        this.maximumWH = value;

        if (renderer != null) {
            renderer.setMaximumWH(value);
        }
    }

    /**
     * 设置解码器大小，需在创建编辑器前调用
     *
     * @param maximumWH 解码器大小
     */
    public void setSWDecoderSize(final int maximumWH) {
        // Stored only; the editor receives it in createEditor, so it must be set before the editor
        // is created.
        this.swDecoderSize = maximumWH;
    }

    public int getSWDecoderSize() {
        return swDecoderSize;
    }

    /**
     * Must run before playback because it builds the renderer that createEditor hands to the
     * editor. It throws if EnhanceVideoEditor has not been initialized and requests an OpenGL ES 3
     * context. Surface events are forwarded as info codes, with event 1 sent as info 3 and event 2
     * as info 4; `editor` may still be null when these arrive.
     */
    @Override
    public void init(boolean exit, int rContext, int rEgl) {
        if (!EnhanceVideoEditor.isInitialized()) {
            throw new IllegalStateException("AlvaZa not initialized!");
        }
        setEGLContextClientVersion(3);
        super.initGLContext(exit, rContext, rEgl);
        renderer = new SurfaceRenderer(this);
        renderer.setSurfaceEventListener(new SurfaceRenderer.SurfaceEventListener() {
            @Override
            public void onSurfaceEvent(SurfaceRenderer renderer, int type, int extra, Object obj) {
                if (null != infoListener) {
                    switch (type) {
                        case 1:
                            infoListener.onInfo(editor, 3, extra, obj);
                            break;
                        case 2:
                            infoListener.onInfo(editor, 4, extra, obj);
                            break;
                    }
                }
            }
        });
        super.setRenderer(renderer);
    }

    @Override
    public void setExtraDrawListener(EnhanceVideoEditor.ExtraDrawListener listener) {
        extraDrawListener = listener;
    }

    private void releaseAudioFocus() {
        if (requestAudioFocusEnabled) {
            audioManager.abandonAudioFocus(null == focusListener ? null : focusListener);
        }
    }

    /**
     * Returns false when focus requests are disabled; play calls this but ignores the result and
     * resumes anyway.
     */
    private boolean requestAudioFocus() {
        if (requestAudioFocusEnabled) {
            int result = audioManager.requestAudioFocus(null == focusListener ? null : focusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } else {
            return false;
        }
    }

    /**
     * Volume keys can only be routed when the context is an Activity; in any other context this
     * does nothing.
     */
    private void setVolumeStream(int stream) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setVolumeControlStream(stream);
        }
    }

    public EnhanceVideoEditor getEditor() {
        return editor;
    }

    public EnhanceVideoEditor getVideoEditor() {
        return editor;
    }

    public void setRequestAudioFocus(boolean requestAudioFocusEnabled) {
        this.requestAudioFocusEnabled = requestAudioFocusEnabled;
    }

    public void setLayoutMode(int layoutMode) {
        if (renderer != null) {
            renderer.setLayoutMode(layoutMode);
        }
    }

    @Override
    public void setStretch(final boolean stretch) {
        this.stretch = stretch;
    }

    /**
     * Replays the requests made before readiness, in a fixed order. A pending seek wins and clears
     * `paused`. Otherwise the editor seeks to 0, unless a pause or start is pending. A pending
     * start then plays. A pending pause seeks to 0 and pauses: for example, pause() before ready
     * sets paused=true, so the first seek is skipped, no play happens, and the view stops at 0.
     * onPrepared fires last, so the listener sees the resulting state.
     */
    public void onReady(EnhanceVideoEditor editor) {
        synchronized (EnhancePlaybackView.this) {
            ready = true;
            preparing = false;
            if (pendingSeekPosition >= 0) {
                seekTo(pendingSeekPosition, pendingSeekMode);
                pendingSeekPosition = -1;
                pendingSeekMode = 0;
                paused = false;

            } else if (!paused && !pendingStart) {
                seekTo(0, 0);
            }
            if (pendingStart) {
                pendingStart = false;
                play();
            }
            if (paused) {
                seekTo(0, 0);
                pause();
            }
            if (playbackListener != null) {
                playbackListener.onPrepared(EnhancePlaybackView.this);
            }
        }
    }

    public void setOnPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void setOnSeekCompleteListener(EnhanceVideoEditor.SeekCompleteListener listener) {
        seekCompleteListener = listener;
    }

    public void setOnInfoListener(EnhanceVideoEditor.InfoListener listener) {
        infoListener = listener;
    }

    /**
     * Accepts media only before the editor is ready, creating the timeline on first use; returns
     * false once ready or for null media.
     */
    @Override
    public synchronized boolean addMedia(Media media) {
        if (!ready && media != null) {
            if (timeline == null) {
                timeline = new EnhanceVideoEditor.ObjectTimeline();
            }
            return timeline.addMedia(media);
        }
        return false;
    }

    /**
     * Passes the transition as the target, with no new media, so the editor applies it to its
     * existing entry.
     */
    public boolean setTransitionOnly(Transition2 transition, boolean exportMode) {
        return applyMedia(transition, null, null, false, exportMode);
    }

    public boolean setTransition(Transition2 transition, VisualM visualM, boolean effect, boolean onlyCompose) {
        return applyMedia(null, transition, visualM, effect, onlyCompose);
    }

    public boolean setTransition(Transition2 transition, boolean onlyCompose) {
        return setTransition(transition, null, false, onlyCompose);
    }

    public boolean setVisual(VisualM visual, VisualM transition, boolean effect, boolean onlyCompose) {
        return applyMedia(null, visual, transition, effect, onlyCompose);
    }

    public boolean setVisual(VisualM visualM, boolean onlyCompose) {
        return applyMedia(visualM, null, null, false, onlyCompose);
    }

    /**
     * Works only on a ready editor. Transitions, and visual media with no transition, first update
     * the timeline. An overlay with its own transition is dropped, any other overlay is reset, and
     * a bare Transition2 borrows its own visual and forces effect on. A missing target is then
     * looked up in the timeline by the media's key. The editor is paused around addMedia if it
     * holds audio focus and resumed in finally. After a timeline update, a target whose key
     * differs from the media's key is removed, so the new media replaces it.
     */
    private synchronized boolean applyMedia(Media target, Media media, VisualM overlay, boolean effect, boolean onlyCompose) {
        if (ready && editor != null) {
            boolean added = false;
            // 转场或无转场的可视媒体需先更新时间线
            if (media != null && (media instanceof Transition2 || media instanceof VisualM && ((VisualM) media).getTransition() == null)) {
                if (overlay != null) {
                    if (overlay.getTransition() != null) {
                        overlay = null;
                    } else {
                        overlay.reset();
                    }
                }
                if (overlay == null && media instanceof Transition2) {
                    Transition2 transition = (Transition2) media;
                    overlay = transition.getVisual();
                    effect = true;
                }

                timeline.setTransition(media, overlay, effect);
                if (target == null) {
                    target = timeline.findByKey(media.getKey());
                }
                added = true;
            }
            // Without a timeline update, a target with the same key as the media is dropped, and
            // the editor is called with a null target.
            if (!added && target != null && media != null && media.getKey() == target.getKey()) {
                target = null;
            }
            boolean localAudioFocus = editor.hasAudioFocus();
            try {
                if (localAudioFocus) {
                    editor.pause();
                }
                return editor.addMedia(target, media, overlay, effect, onlyCompose);
            } finally {
                if (added) {
                    if (target != null && media != null && media.getKey() != target.getKey()) {
                        timeline.removeMedia(target);
                    }
                }
                if (localAudioFocus) {
                    editor.resume();
                }
            }
        }
        return false;
    }

    public int getGetProgressDelayTime() {
        return progressDelayTime;
    }

    /**
     * Returns without effect while preparing or releasing, or before any media was added. An empty
     * timeline is reported as error -275 and marks completion instead. Info 2 is sent with a null
     * editor before the build starts. The old editor is released with reset=false, so pending
     * seek, start and pause flags survive into onReady.
     */
    private synchronized void createEditor() {
        if (preparing || releasing || timeline == null) {
            return;
        }
        if (timeline.size() <= 0) {
            preparing = false;
            completed = true;
            removeCallbacks(progressRunnable);
            if (playbackListener != null) {
                playbackListener.onError(this, -275, 0);
            }
            return;
        }
        if (infoListener != null) {
            infoListener.onInfo(null, 2, 0, null);
        }
        releaseEditor(false, false);
        editor = new EnhanceVideoEditor();
        // Listeners are attached before prepare so that onReady, size, error and completion
        // callbacks reach this view.
        editor.setReadyListener(readyListener);
        editor.setSizeChangeListener(sizeChangeListener);
        editor.setCompletionListener(completionListener);
        editor.setErrorListener(errorListener);
        editor.setInfoListener(infoListener);
        editor.setSeekCompleteListener(seekCompleteListener);
        editor.setExtraDrawListener(extraDrawListener);
        editor.setStretch(stretch);
        EnhanceVideoEditor.bindTimeline(timeline);
        for (int i = 0; i < timeline.size(); i++) {
            Media media = (Media) timeline.get(i);
            editor.addMedia(media);
        }

        // Audio set through setAudioObject is replayed into each new editor after the timeline
        // media.
        Iterator<AudioObject> iterator = audioObjects.iterator();
        while (iterator.hasNext()) {
            editor.addAudio(iterator.next());
        }
        editor.setRenderer(renderer);

        editor.setMaximumWH(getMaximumＷＨ());
        // Only marks preparing; ready stays false until readyListener calls onReady.
        editor.prepare(autoRepeat, fixedAspectRatio, getPreviewFrameRate(), swDecoderSize, fillMode, isCalcSquare());
        preparing = true;
        ready = false;
    }

    /**
     * stop=true also drops progressRunnable and the listeners, as done by destroy, and sets stream
     * type 5 on EnhanceVideoEditor. reset=true clears pending start, pause and seek. releasing is
     * raised so that createEditor cannot start a new editor during teardown.
     */
    private void releaseEditor(boolean stop, boolean reset) {
        synchronized (EnhancePlaybackView.this) {
            releasing = true;
            completed = false;
            if (reset) {
                paused = false;
                pendingStart = false;
                pendingSeekPosition = -1;
            }
            if (editor != null) {
                if (editor.hasAudioFocus()) {
                    editor.abandonAudioFocus();
                }
                editor.stop();
                editor.release();
                editor = null;
                removeCallbacks(progressRunnable);
                ready = false;
                preparing = false;
            }
            if (stop) {
                progressRunnable = null;
                playbackListener = null;
                infoListener = null;
                EnhanceVideoEditor.setStreamType(5);
            }
            setKeepScreenOn(false);
            releasing = false;
            releaseAudioFocus();
        }
    }

    /**
     * Sends a final progress equal to the duration, so listeners see 100%, unless an error or an
     * empty timeline already marked completion; completion is still reported.
     */
    public void onCompletion(EnhanceVideoEditor editor) {
        if (playbackListener != null) {
            if (!completed) {
                playbackListener.onProgress(this, getDuration());
            }
            playbackListener.onCompletion(this);
        }
        removeCallbacks(progressRunnable);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    /**
     * Before ready this starts creating the editor and stores the seek for onReady; a later call
     * overwrites an earlier pending seek. If no media has been added, createEditor does nothing,
     * so the seek stays pending.
     */
    public void seekTo(int msec, int flag) {
        if (!ready) {
            createEditor();
            pendingSeekPosition = msec;
            pendingSeekMode = flag;
            return;
        }
        if (editor != null) {
            editor.seekTo(msec, flag);
            currentSeekMode = flag;
        }
    }

    /**
     * Returns -4 while no ready editor exists.
     */
    public int getMediaInfo(MediaInfoRequest mediaInfo) {
        if (isReady()) {
            return editor.getMediaInfo(mediaInfo);
        }
        return -4;
    }

    public int getMaximumＷＨ() {
        return maximumWH;
    }

    /**
     * 设置回调采样帧率，默认30或20
     *
     * @param frameRate 帧率
     * @return EnhancePlaybackView
     */
    public EnhancePlaybackView setPreviewFrameRate(int frameRate) {
        previewFrameRate = frameRate;
        return this;
    }

    public int getPreviewFrameRate() {
        return previewFrameRate > 0 ? previewFrameRate : defaultPreviewFrameRate();
    }

    /**
     * Reports 0 until the editor is ready.
     */
    public int getCurrentPosition() {
        if (ready && editor != null) {
            return editor.getPosition();
        }
        return 0;
    }

    public int getDuration() {
        if (editor != null) {
            return editor.getDuration();
        }
        return 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * Stops progress ticks, the screen keep-awake and focus, but keeps the editor; use release or
     * destroy to free it.
     */
    public void stop() {
        if (ready && editor != null) {
            editor.abandonAudioFocus();
        }
        removeCallbacks(progressRunnable);
        setKeepScreenOn(false);
        setVolumeStream(AudioManager.USE_DEFAULT_STREAM_TYPE);
    }

    private void stopWithFlag(boolean flag) {
        releaseEditor(flag, true);
    }

    public boolean isRendering() {
        if (ready && editor != null) {
            return editor.isRendering();
        }
        return false;
    }

    /**
     * Playing is inferred from the editor's audio-focus flag, not from a separate state.
     */
    public boolean isEditorPlaying() {
        if (editor != null) {
            return editor.hasAudioFocus();
        }
        return false;
    }

    public boolean isReady() {
        return ready && editor != null;
    }

    /**
     * Drawable backgrounds are ignored; colors go through setBackgroundColor or
     * setViewBackgroundColor.
     */
    @Override
    public void setBackground(Drawable drawable) {

    }

    /**
     * Changes only the renderer's clear color, not the view's own background.
     */
    @Override
    public void setBackgroundColor(int color) {
        if (null != renderer) {
            renderer.setClearColor(color);
        }
    }

    public void setViewBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (renderer != null) {
            renderer.setBackgroundColor(color);
        }
    }

    /**
     * Empties the timeline and the stored audio, then releases the editor with reset, keeping the
     * listeners. addMedia can afterwards build a new timeline for another session.
     */
    public void release() {
        if (timeline != null) {
            timeline.release();
            timeline.clear();
            timeline = null;
        }
        audioObjects.clear();
        removeCallbacks(progressRunnable);
        stopWithFlag(false);
    }

    /**
     * Full teardown: after release the renderer is freed, and stopWithFlag(true) drops listeners
     * and progressRunnable, so the view cannot report again.
     */
    public void destroy() {
        stop();
        release();
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        stopWithFlag(true);
    }

    /**
     * onlyStart skips the focus, keep-awake, progress and volume setup and only resumes. Before
     * ready, the start is recorded and onReady calls play() later. Exceptions are printed, not
     * thrown.
     */
    private void play(boolean onlyStart) {
        try {
            if (ready && editor != null) {
                if (!onlyStart) {
                    requestAudioFocus();
                    setKeepScreenOn(true);
                    removeCallbacks(progressRunnable);
                    postDelayed(progressRunnable, progressDelayTime);
                    setVolumeStream(AudioManager.STREAM_MUSIC);
                }
                if (!isEditorPlaying()) {
                    editor.resume();
                }
            } else {
                pendingStart = true;
                createEditor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        play(false);
    }

    /**
     * Before ready, this records the pause so onReady lands at position 0 paused. When ready, it
     * pauses at once and stops the progress ticks.
     */
    public void pause() {
        if (!ready) {
            createEditor();
            paused = true;
        } else {
            if (editor == null) {
                return;
            }
            editor.pause();
            removeCallbacks(progressRunnable);
            paused = false;
            setKeepScreenOn(false);
        }
    }

    @Override
    public void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * Defines a callback for receiving playback notifications.
     */
    public interface PlaybackListener {
        /**
         * Called when preparation is completed.
         */
        void onPrepared(EnhancePlaybackView player);

        /**
         * Called to report progress.
         *
         * @param player   the objects that report progress.
         * @param position the progress in milliseconds.
         */
        void onProgress(EnhancePlaybackView player, int position);

        /**
         * Called when an error occurs.
         */
        boolean onError(EnhancePlaybackView player, int what, int extra);

        /**
         * Called when playback completes.
         */
        void onCompletion(EnhancePlaybackView player);
    }

    public boolean isCalcSquare() {
        return calcSquare;
    }

    public void setCalcSquare(final boolean calcSquare) {
        this.calcSquare = calcSquare;
    }

    public void setAutoRepeat(boolean repeat) {
        autoRepeat = repeat;
        if (ready && editor != null) {
            editor.setAutoRepeat(repeat);
        }
    }

    public boolean getAutoRepeat() {
        return autoRepeat;
    }

    /**
     * exportMode first removes every AudioObject from the timeline and from the stored list; with
     * a null object this only clears. The stored list is replayed by createEditor, and a live
     * editor is updated directly.
     */
    public synchronized boolean setAudioObject(AudioObject object, boolean exportMode) {
        if (exportMode) {
            if (timeline != null) {
                // AudioObjects are collected first and removed afterwards, so the timeline is not
                // changed while its iterator walks it.
                ArrayList<AudioObject> medias = new ArrayList<>();
                Iterator<?> mediaIterator = timeline.iterator();
                while (mediaIterator.hasNext()) {
                    Media media = (Media) mediaIterator.next();
                    if (media instanceof AudioObject) {
                        medias.add((AudioObject) media);
                    }
                }
                Iterator<AudioObject> iterator = medias.iterator();
                while (iterator.hasNext()) {
                    timeline.removeMedia(iterator.next());
                }
            }

            audioObjects.clear();
        }
        if (object != null) {
            audioObjects.add(object);
        }
        if (editor != null) {
            return editor.setAudioObject(object, exportMode);
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (null != editor) {
            editor.isRendering();
        }

    }

    /**
     * Playback is paused and the renderer is told the surface is gone before the base class tears
     * the surface down.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (editor != null && editor.hasAudioFocus()) {
            editor.pause();
        }
        if (renderer != null) {
            renderer.setSurfaceDestroyed(true);
        }
        super.surfaceDestroyed(holder);
    }
}
