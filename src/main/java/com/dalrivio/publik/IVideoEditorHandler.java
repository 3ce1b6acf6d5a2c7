package com.dalrivio.publik;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/** The editing screen as its panels see it: the player, its position and the way back or on. */
public interface IVideoEditorHandler {
    void registerEditorPostionListener(EditorPreivewPositionListener listener);

    void unregisterEditorProgressListener(EditorPreivewPositionListener listener);

    /** ms */
    int getDuration();

    /** ms */
    int getCurrentPosition();

    void seekTo(int ms);

    void start();

    void pause();

    boolean isPlaying();

    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    void onBack();

    void onSure();

    interface EditorPreivewPositionListener {
        void onEditorGetPosition(int progressMs, int durationMs);

        void onEditorPrepred();

        void onEditorPreviewComplete();
    }
}
