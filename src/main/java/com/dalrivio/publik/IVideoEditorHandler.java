package com.dalrivio.publik;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;

/** What the editor gives its panels: the player, the edited video, and the way back. */
public interface IVideoEditorHandler {
    VirtualVideoView getEditor();

    VirtualVideo getEditorVideo();

    int getCurrentPosition();

    int getDuration();

    void seekTo(int ms);

    void start();

    void pause();

    boolean isPlaying();

    /** The panel closes without keeping its edit. */
    void onBack();

    /** The panel closes and its edit stays. */
    void onSure();

    void registerEditorPostionListener(EditorPreivewPositionListener listener);

    void unregisterEditorProgressListener(EditorPreivewPositionListener listener);

    interface EditorPreivewPositionListener {
        void onEditorGetPosition(int progressMs, int durationMs);

        void onEditorPrepred();

        void onEditorPreviewComplete();
    }
}
