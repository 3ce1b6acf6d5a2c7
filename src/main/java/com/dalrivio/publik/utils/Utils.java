package com.dalrivio.publik.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alvaza.VirtualVideo;
import com.alvaza.base.http.MD5;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.EffectType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.publik.model.MOInfo;
import com.dalrivio.publik.model.MediaAnimParam;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The kit's small helpers. */
public class Utils {
    private static final AtomicInteger EFFECT_ID = new AtomicInteger(1);
    private static Toast sToast;

    public static int s2ms(float seconds) {
        return Math.round(seconds * 1000);
    }

    public static float ms2s(int ms) {
        return ms / 1000f;
    }

    public static float ms2s(long ms) {
        return ms / 1000f;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T $(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public static View getRootView(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static boolean isImage(MediaObject media) {
        return media != null && media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE;
    }

    /** A picture standing for a frozen video frame: a picture that carries a time effect. */
    public static boolean isImageWithFreezeEffect(MediaObject media) {
        if (!isImage(media) || media.getEffectInfos() == null) return false;
        for (EffectInfo info : media.getEffectInfos()) {
            if (info.getEffectType() != null && info.getEffectType() != EffectType.NONE) return true;
        }
        return false;
    }

    /** One toast at a time: a new text replaces the one shown. */
    public static void autoToastNomal(Context context, int resId) {
        autoToastNomal(context, context.getString(resId));
    }

    public static void autoToastNomal(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) return;
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void onVibrator(Context context) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v == null || !v.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) v.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        else v.vibrate(50);
    }

    /** The index of the item with this id, or -1. */
    public static int getIndex(List<MOInfo> list, int id) {
        if (list != null) {
            for (int i = 0; i < list.size(); i++) if (list.get(i).getId() == id) return i;
        }
        return -1;
    }

    /** A new id for an effect the user adds. */
    public static int getEffectId() {
        return EFFECT_ID.getAndIncrement();
    }

    /**
     * The effect on top at progressMs: of those whose span holds it, the one added last, or the
     * one at position pos when that one holds it.
     */
    public static EffectInfo getTopItemByEffectList(List<EffectInfo> list, int progressMs, int pos) {
        if (list == null) return null;
        if (pos >= 0 && pos < list.size()) {
            EffectInfo info = list.get(pos);
            if (s2ms(info.getStartTime()) <= progressMs && progressMs <= s2ms(info.getEndTime())) return info;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            EffectInfo info = list.get(i);
            if (s2ms(info.getStartTime()) <= progressMs && progressMs <= s2ms(info.getEndTime())) return info;
        }
        return null;
    }

    /** Deletes a file of the kit's temp folder or of its video folder (the camera's takes); files elsewhere stay. */
    public static void cleanTempFile(String path) {
        String temp = PathUtils.getTempPath(), videos = PathUtils.getVideoPath();
        if (path != null && (temp != null && path.startsWith(temp) || videos != null && path.startsWith(videos))) {
            new File(path).delete();
        }
    }

    /** Where a media's list thumbnail is kept. */
    public static String getMediaThumbPath(MediaObject media) {
        return new File(PathUtils.getThumbNail(), "thumb_" + MD5.getMD5(media.getMediaPath()
                + media.getTrimStart() + media.getAngle()) + ".jpg").getAbsolutePath();
    }

    /** Writes the media's first frame (at its trim start) to dst as its thumbnail. */
    public static boolean getMediaThumb(MediaObject media, String dst) {
        int w = Math.max(1, Math.min(320, media.getWidth())), h = Math.max(1, Math.min(320, media.getHeight()));
        Bitmap bitmap;
        if (isImage(media)) {
            bitmap = BitmapUtils.getBitmap(media.getMediaPath(), w, h);
        } else {
            VirtualVideo video = new VirtualVideo();
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(media);
            video.addScene(scene);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (!video.getSnapshot(null, Math.min(0.1f, media.getDuration()), bitmap, false)) bitmap = null;
            video.release();
        }
        if (bitmap == null) return false;
        BitmapUtils.saveBitmapToFile(bitmap, dst);
        return true;
    }

    /**
     * Shows the media's clip in an output of aspect ratio asp: the clip's shape fitted into the
     * frame, centred, as a 0..1 show rect.
     */
    public static void fixMediaShowRectFByClip(MediaObject media, float asp) {
        RectF clip = media.getClipRectF();
        if (clip == null || clip.isEmpty() || asp <= 0) return;
        float clipAsp = clip.width() / clip.height();
        RectF show;
        if (clipAsp > asp) {
            float h = asp / clipAsp;
            show = new RectF(0, (1 - h) / 2, 1, (1 + h) / 2);
        } else {
            float w = clipAsp / asp;
            show = new RectF((1 - w) / 2, 0, (1 + w) / 2, 1);
        }
        media.setShowRectF(show);
    }

    /**
     * Rebuilds the media's key-frame animation for an output of aspect ratio asp: each key frame
     * of param, placed in 0..1 of the show rect, is mapped into the new show rect.
     */
    public static void resetAnimList(Context context, MediaObject media, MediaAnimParam param, float asp) {
        fixMediaShowRectFByClip(media, asp);
        RectF show = media.getShowRectF();
        if (show == null || show.isEmpty()) show = new RectF(0, 0, 1, 1);
        List<AnimationObject> frames = new ArrayList<>();
        for (AnimationObject f : param.getFrames()) {
            AnimationObject o = f.copy();
            o.setShowPointFs(map(show, f.getLt()), map(show, f.getRt()), map(show, f.getRb()), map(show, f.getLb()));
            frames.add(o);
        }
        List<AnimationGroup> groups = new ArrayList<>();
        groups.add(new AnimationGroup(frames));
        media.setAnimationList(groups);
    }

    private static PointF map(RectF r, PointF p) {
        return new PointF(r.left + p.x * r.width(), r.top + p.y * r.height());
    }

    /** The show angle of a clip's blurred background copy: the clip's angle in quarter turns. */
    public static int getBGShowAngle(int showAngle) {
        return ((Math.round(showAngle / 90f) * 90) % 360 + 360) % 360;
    }

    /**
     * Writes the media's picture (a picture, or a video's first frame) no wider than maxWidth as a
     * PNG thumbnail and returns its path; null when it cannot be read.
     */
    public static String fixThumb(Context context, MediaObject media, int maxWidth) {
        int w = Math.max(1, Math.min(maxWidth, media.getWidth()));
        int h = Math.max(1, Math.round(w * media.getHeight() / (float) Math.max(1, media.getWidth())));
        Bitmap bitmap;
        if (isImage(media)) {
            bitmap = BitmapUtils.getBitmap(media.getMediaPath(), w, h);
        } else {
            VirtualVideo video = new VirtualVideo();
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(media.copy());
            video.addScene(scene);
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (!video.getSnapshot(context, 0, bitmap, false)) bitmap = null;
            video.release();
        }
        if (bitmap == null) return null;
        String path = PathUtils.getTempFileNameForSdcard("Temp_thumb", "png");
        try {
            com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
        } catch (java.io.IOException e) {
            return null;
        }
        return path;
    }

    /** A media's filters as recorded: its lookup, then its beauty. */
    public static List<com.alvaza.models.VisualFilterConfig> getFilterList(IMediaParamImp param) {
        List<com.alvaza.models.VisualFilterConfig> list = new ArrayList<>();
        if (param.getLookupConfig() != null) list.add(param.getLookupConfig());
        if (param.getBeauty() != null) list.add(param.getBeauty());
        return list;
    }

    /**
     * Writes the video's first frame, its short side minSide px and its shape w x h, as cover.png
     * in dir; returns its path, null when it cannot be made.
     */
    public static String getCover(Context context, VirtualVideo video, int w, int h, int minSide, String dir) {
        if (w <= 0 || h <= 0 || dir == null) return null;
        float scale = minSide / (float) Math.min(w, h);
        Bitmap bitmap = Bitmap.createBitmap(Math.round(w * scale), Math.round(h * scale), Bitmap.Config.ARGB_8888);
        if (!video.getSnapshot(context, 0, bitmap, false)) return null;
        new File(dir).mkdirs();
        String path = new File(dir, "cover.png").getAbsolutePath();
        try {
            com.alvaza.base.lib.utils.BitmapUtils.saveBitmapToFile(bitmap, true, 100, path);
        } catch (java.io.IOException e) {
            return null;
        }
        return path;
    }

    /** A clip's blurred background copy takes the clip's quarter-turn angle and flip. */
    public static void backgroundBlur(MediaObject media, MediaObject blurMedia, float blur, int screenWidth, int screenHeight) {
        blurMedia.setShowAngle(getBGShowAngle(media.getShowAngle()));
        blurMedia.setFlipType(media.getFlipType());
        blurMedia.changeFilter(65548, blur);
    }

    /** A stable id of this device for the speech engine's ticket, from its build identity. */
    public static String getDeviceId() {
        return java.util.UUID.nameUUIDFromBytes((Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    private static boolean sCanWriteMP4Metadata = true;

    /** The kit records with the engine's recorder core, not the platform's MediaRecorder. */
    public static boolean isUseInternalRecorder() {
        return false;
    }

    public static void setCanWriteMP4Metadata(boolean can) {
        sCanWriteMP4Metadata = can;
    }

    public static boolean canWriteMP4Metadata() {
        return sCanWriteMP4Metadata;
    }

    /**
     * The device orientation (degrees) rounded to the nearest quarter turn, kept at the previous
     * one within 50 degrees of it; -1 (unknown) keeps the previous one.
     */
    public static int roundOrientation(int orientation, int orientationHistory) {
        if (orientation < 0) return orientationHistory;
        boolean change;
        if (orientationHistory < 0) {
            change = true;
        } else {
            int dist = Math.abs(orientation - orientationHistory);
            dist = Math.min(dist, 360 - dist);
            change = dist >= 45 + 5;
        }
        return change ? ((orientation + 45) / 90 * 90) % 360 : orientationHistory;
    }

    public static int getDisplayRotation(Activity activity) {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case android.view.Surface.ROTATION_90:
                return 90;
            case android.view.Surface.ROTATION_180:
                return 180;
            case android.view.Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /** A time in ms as text: with the tenth of a second (showMs), with hours when any (showHour). */
    public static String stringForTime(int ms, boolean showMs, boolean showHour) {
        return DateTimeUtils.stringForMillisecondTime(ms, showMs, showHour);
    }

    /** Copies a photo or video into the gallery; its path (the file stays), or null when the gallery took none. */
    public static String insertToGallery(Context context, String path) {
        return com.alvaza.base.lib.utils.InsertToGalleryUtils.insert2Gallery(context, path, null, null).isEmpty() ? null : path;
    }

    /**
     * The preview changes its ratio from lastAsp to width:height: the player takes the new ratio,
     * an overlay (if any) the new preview size rectWidth x rectHeight, then the listener builds.
     */
    public static void onFixPreviewDataSource(float lastAsp, int width, int height, View overlay,
                                              com.dalrivio.publik.listener.IFixPreviewListener listener,
                                              int rectWidth, int rectHeight, com.alvaza.VirtualVideo video,
                                              com.alvaza.VirtualVideoView player) {
        if (height > 0 && Math.abs(width / (float) height - lastAsp) > 0.01f) {
            player.setPreviewAspectRatio(width / (float) height);
        }
        if (overlay != null && overlay.getLayoutParams() != null) {
            overlay.getLayoutParams().width = rectWidth;
            overlay.getLayoutParams().height = rectHeight;
            overlay.requestLayout();
        }
        listener.onComplete();
    }
}
