// Plain stand-in of the alvaza video engine's recorder core (camera and encoder, a device that cannot be had): it keeps what the kit adds and records nothing.
package com.alvaza.recorder.api;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;

import java.util.ArrayList;
import java.util.List;

public final class RecorderCore {
    private static AEFragmentInfo sAEFragment;
    private static final List<MediaObject> sBackgrounds = new ArrayList<>();
    private static final List<BlendEffectObject> sBlendEffects = new ArrayList<>();
    private static final List<Music> sMusics = new ArrayList<>();
    private static boolean sRecording;

    private RecorderCore() {
    }

    public static void clearAllResource() {
        clearAllResource(false);
    }

    public static void clearAllResource(boolean keepCamera) {
        sAEFragment = null;
        sBackgrounds.clear();
        sBlendEffects.clear();
        sMusics.clear();
    }

    public static void addAEFragment(AEFragmentInfo info) {
        sAEFragment = info;
    }

    public static AEFragmentInfo getAEFragment() {
        return sAEFragment;
    }

    public static void addBackgroundMediaObject(MediaObject media) {
        sBackgrounds.add(media);
    }

    public static void addBlendEffect(BlendEffectObject effect) {
        sBlendEffects.add(effect);
    }

    public static void addMusic(Music music) {
        sMusics.add(music);
    }

    public static List<Music> getMusics() {
        return sMusics;
    }

    /** The camera stream as a media of the template; none without a camera. */
    public static MediaObject getCameraMedia() {
        return null;
    }

    public static boolean isRecording() {
        return sRecording;
    }
}
