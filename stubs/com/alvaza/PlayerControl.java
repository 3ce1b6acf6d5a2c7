// Plain stand-in of the alvaza video engine (a native renderer that cannot be had): it keeps the state the kit sets and renders nothing.
package com.alvaza;

public interface PlayerControl {
    void start();

    void pause();

    void seekTo(float seconds);

    float getDuration();

    float getCurrentPosition();

    boolean isPlaying();

    /** Playback callbacks; an error is not handled unless a listener says so. */
    abstract class PlayerListener {
        public void onPlayerPrepared() {
        }

        public boolean onPlayerError(int what, int extra) {
            return false;
        }

        public void onPlayerCompletion() {
        }

        public void onGetCurrentPosition(float position) {
        }
    }
}
