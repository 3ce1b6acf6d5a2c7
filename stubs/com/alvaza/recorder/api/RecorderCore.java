// Plain stand-in of the alvaza video engine's recorder (camera and encoder, a device that cannot be had): it keeps what the kit sets, reports through its callbacks and records no frames.
package com.alvaza.recorder.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.alvaza.Music;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.BlendEffectObject;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VisualFilterConfig;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera recorder. Without a camera it prepares, keeps every setting, takes a plain frame as
 * a photo and reports a recording as failed (what -1): there are no frames to encode.
 */
public final class RecorderCore {
    public static final int RESULT_NO_CAMERA = -1;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static IRecorderCallBackShot sCallBack;
    private static RecorderConfig sConfig = new RecorderConfig();
    private static IRecorderPreivewCallBack sPreview;
    private static IRecorderTextureCallBack sTexture;
    private static AEFragmentInfo sAEFragment;
    private static final List<MediaObject> sBackgrounds = new ArrayList<>();
    private static final List<BlendEffectObject> sBlendEffects = new ArrayList<>();
    private static final List<Music> sMusics = new ArrayList<>();
    private static boolean sPrepared, sRecording, sFaceFront, sFlash, sMute, sMixAudio, sBeauty, sOsd;
    private static int sRecordTime, sOrientation;
    private static String sLookupFilter;
    private static float sFilterValue = 1f;
    private static VisualFilterConfig.SkinBeauty sSkinBeauty;
    private static VisualFilterConfig.FaceAdjustment sFaceAdjustment;
    private static Object sZoomHandler;

    private RecorderCore() {
    }

    public static void setEncoderConfig(RecorderConfig config) {
        if (config != null) {
            sConfig = config;
            sFaceFront = config.front;
        }
    }

    public static void prepare(RelativeLayout parent, IRecorderCallBackShot callBack) {
        sCallBack = callBack;
        sPrepared = true;
        if (callBack != null) MAIN.post(() -> callBack.onPrepared(1, null));
    }

    public static void resetPrepared() {
        sPrepared = false;
    }

    public static void setPreviewCallBack(IRecorderPreivewCallBack callBack) {
        sPreview = callBack;
    }

    public static void setTextureCallBack(IRecorderTextureCallBack callBack) {
        sTexture = callBack;
    }

    public static void setTextureCallBack(IRecorderTextureCallBackEx callBack, boolean ex) {
        sTexture = callBack;
    }

    public static void startRecord(String path, Object osd, double speed) {
        if (!sPrepared) throw new IllegalStateException("recorder not prepared");
        sRecording = true;
        IRecorderCallBackShot cb = sCallBack;
        if (cb != null) MAIN.post(() -> cb.onRecordBegin(1, path));
    }

    public static void stopRecord() {
        if (!sRecording) return;
        sRecording = false;
        IRecorderCallBackShot cb = sCallBack;
        if (cb != null) MAIN.post(() -> cb.onRecordFailed(RESULT_NO_CAMERA, "no camera frames"));
    }

    public static boolean isRecording() {
        return sRecording;
    }

    public static void setRecordTime(int ms) {
        sRecordTime = ms;
    }

    /** Saves a plain frame of w x h as the photo. */
    public static void shotPicture(boolean highQuality, String path, int w, int h, int quality) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        new Canvas(b).drawColor(Color.DKGRAY);
        int what = 1;
        try (FileOutputStream out = new FileOutputStream(path)) {
            b.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            what = RESULT_NO_CAMERA;
        }
        final int w2 = what;
        IRecorderCallBackShot cb = sCallBack;
        if (cb != null) MAIN.post(() -> cb.onScreenShot(w2, path));
    }

    public static void switchCamera() {
        sFaceFront = !sFaceFront;
    }

    public static boolean isFaceFront() {
        return sFaceFront;
    }

    public static int getCameraOrientation() {
        return sFaceFront ? 270 : 90;
    }

    public static void cameraFocus(int x, int y, Object callBack) {
    }

    public static boolean getFlashMode() {
        return sFlash;
    }

    public static void setFlashMode(boolean on) {
        sFlash = on;
    }

    public static void setOrientation(int orientation) {
        sOrientation = orientation;
    }

    public static void setMute(boolean mute) {
        sMute = mute;
    }

    public static void enableMixAudio(boolean mix) {
        sMixAudio = mix;
    }

    public static void setCameraZoomHandler(Object handler) {
        sZoomHandler = handler;
    }

    public static boolean isSupportBeautify() {
        return true;
    }

    public static boolean isBeautyEnabled() {
        return sBeauty;
    }

    public static void enableBeauty(boolean enable) {
        sBeauty = enable;
    }

    public static void enableBeauty(VisualFilterConfig.SkinBeauty beauty) {
        sSkinBeauty = beauty;
        sBeauty = beauty != null;
    }

    public static void enableFaceAdjustment(VisualFilterConfig.FaceAdjustment adjustment) {
        sFaceAdjustment = adjustment;
    }

    public static void setLookupFilter(String path) {
        sLookupFilter = path;
    }

    public static void setFilterValue(float value) {
        sFilterValue = value;
    }

    public static boolean isRegistedOsd() {
        return sOsd;
    }

    public static void registerOSD(Object osd) {
        sOsd = osd != null;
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

    /** The camera stream as a media of a template; none without a camera. */
    public static MediaObject getCameraMedia() {
        return null;
    }

    public static void onDestory() {
        sRecording = false;
        sPrepared = false;
        sCallBack = null;
        sPreview = null;
        sTexture = null;
        clearAllResource();
    }
}
