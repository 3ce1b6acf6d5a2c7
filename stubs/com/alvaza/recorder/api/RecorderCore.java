// Plain stand-in of the alvaza video engine's recorder (camera and encoder, a device that cannot be had): it keeps what the kit sets, reports through its callbacks and writes each segment from a plain frame source.
package com.alvaza.recorder.api;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.RelativeLayout;

import com.alvaza.AlvaZa;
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
 * a photo and writes each recorded segment as an MP4 of plain grey frames (uncompressed, one per
 * frame interval of the recorded time) whose header gives its duration and video size.
 */
public final class RecorderCore {
    public static final int RESULT_NO_CAMERA = -1;
    /** What an unstarted engine (licence closed) reports for a record. */
    public static final int RESULT_NOT_INITIALIZED = -16;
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

    private static String sRecordPath;
    private static long sRecordStart;
    private static double sRecordSpeed = 1;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            IRecorderCallBackShot cb = sCallBack;
            if (!sRecording) return;
            if (cb != null) cb.onGetRecordStatus(recordedMs(), 1, 0);   // the segment's time; the kit adds the earlier ones
            MAIN.postDelayed(this, 100);
        }
    };

    private static int recordedMs() {
        return (int) ((SystemClock.uptimeMillis() - sRecordStart) / (sRecordSpeed > 0 ? sRecordSpeed : 1));
    }

    public static void startRecord(String path, Object osd, double speed) {
        if (!sPrepared) throw new IllegalStateException("recorder not prepared");
        if (!AlvaZa.isInitialized()) {
            IRecorderCallBackShot failed = sCallBack;
            if (failed != null) MAIN.post(() -> failed.onRecordFailed(RESULT_NOT_INITIALIZED, "engine not initialized"));
            return;
        }
        sRecording = true;
        sRecordPath = path;
        sRecordSpeed = speed;
        sRecordStart = SystemClock.uptimeMillis();
        IRecorderCallBackShot cb = sCallBack;
        if (cb != null) MAIN.post(() -> cb.onRecordBegin(1, path));
        MAIN.postDelayed(TICK, 100);
    }

    public static void stopRecord() {
        if (!sRecording) return;
        sRecording = false;
        MAIN.removeCallbacks(TICK);
        int ms = recordedMs();
        String path = sRecordPath;
        int what = 1;
        try {
            writeSegment(path, ms, sConfig.getVideoWidth(), sConfig.getVideoHeight(), sConfig.frameRate);
        } catch (IOException e) {
            what = RESULT_NO_CAMERA;
        }
        IRecorderCallBackShot cb = sCallBack;
        final int w = what;
        if (cb != null) MAIN.post(() -> {
            if (w >= 1) cb.onRecordEnd(w, path);
            else cb.onRecordFailed(w, "segment not written");
        });
    }

    /** An MP4 (ftyp, moov with mvhd and one video tkhd, mdat of plain 16x16 grey YUV frames). */
    private static void writeSegment(String path, int ms, int width, int height, int fps) throws IOException {
        int frames = Math.max(1, ms * fps / 1000);
        byte[] frame = new byte[16 * 16 * 3 / 2];
        java.util.Arrays.fill(frame, 0, 256, (byte) 0x80);
        java.util.Arrays.fill(frame, 256, frame.length, (byte) 0x80);
        java.io.ByteArrayOutputStream mvhd = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream m = new java.io.DataOutputStream(mvhd);
        m.writeInt(0); // version and flags
        m.writeInt(0); // creation
        m.writeInt(0); // modification
        m.writeInt(1000); // timescale
        m.writeInt(ms); // duration
        m.writeInt(0x00010000); // rate
        m.writeShort(0x0100); // volume
        m.write(new byte[10]);
        writeMatrix(m);
        m.write(new byte[24]);
        m.writeInt(2); // next track id
        java.io.ByteArrayOutputStream tkhd = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream t = new java.io.DataOutputStream(tkhd);
        t.writeInt(3); // version 0, enabled and in movie
        t.writeInt(0);
        t.writeInt(0);
        t.writeInt(1); // track id
        t.writeInt(0);
        t.writeInt(ms);
        t.write(new byte[8]);
        t.writeShort(0);
        t.writeShort(0);
        t.writeShort(0);
        t.writeShort(0);
        writeMatrix(t);
        t.writeInt(Math.max(1, width) << 16);
        t.writeInt(Math.max(1, height) << 16);
        byte[] trak = box("trak", box("tkhd", tkhd.toByteArray()));
        byte[] moov = box("moov", concat(box("mvhd", mvhd.toByteArray()), trak));
        try (java.io.DataOutputStream out = new java.io.DataOutputStream(new FileOutputStream(path))) {
            out.write(box("ftyp", "isom\0\0\0\0isom".getBytes("ISO-8859-1")));
            out.write(moov);
            out.writeInt(8 + frames * frame.length);
            out.writeBytes("mdat");
            for (int i = 0; i < frames; i++) out.write(frame);
        }
    }

    private static void writeMatrix(java.io.DataOutputStream out) throws IOException {
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : matrix) out.writeInt(v);
    }

    private static byte[] box(String type, byte[] body) throws IOException {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(b);
        out.writeInt(8 + body.length);
        out.writeBytes(type);
        out.write(body);
        return b.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public static boolean isRecording() {
        return sRecording;
    }

    public static void setRecordTime(int ms) {
        sRecordTime = ms;
    }

    /** Saves a plain frame of w x h as the photo, once the engine is started. */
    public static void shotPicture(boolean highQuality, String path, int w, int h, int quality) {
        if (!AlvaZa.isInitialized()) return;   // an unstarted engine takes no photo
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
