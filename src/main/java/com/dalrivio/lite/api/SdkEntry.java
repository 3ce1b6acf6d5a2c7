package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.Scene;
import com.alvaza.models.Trailer;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.RecorderTemplateActivity;
import com.dalrivio.lite.VideoMattingActivity;
import com.dalrivio.lite.demo.MusicAlbumActivity;
import com.dalrivio.publik.SelectMediaActivity;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The lite kit's entry: its start is BaseSdkEntry.initialize. Each entry starts the kit screen of
 * its job for the caller's request code; exportVideo exports at once and reports to its listener.
 */
public class SdkEntry extends BaseSdkEntry {
    /** The request code under which selectMedia's album answers. */
    public static final int REQUEST_SELECT_MEDIA = 101;
    private static VirtualVideo sExporting;

    /**
     * The kit's album (albumType 0: pictures and videos, 1: videos, 2: pictures), as many files as
     * the UI configuration's count limit (0: no limit); the paths return as "album_result".
     */
    public static void openAlbum(Context context, int albumType, int requestCode) {
        SelectMediaActivity.appendMedia(context, false, albumType,
                getSdkService().getUIConfig().mediaCountLimit, requestCode);
    }

    /** The album with the media the UI configuration supports, under REQUEST_SELECT_MEDIA. */
    public static void selectMedia(Context context) {
        openAlbum(context, getSdkService().getUIConfig().albumSupportFormat, REQUEST_SELECT_MEDIA);
    }

    /** The template camera: video, photo or an AE template over the camera. */
    public static void recordTemp(Activity activity, int requestCode) {
        RecorderTemplateActivity.gotoRecorderTemplate(activity, null, null, false, false, requestCode);
    }

    /** A music album of the pictures and videos, with an AE template and music. */
    public static void mvAlbum(Context context, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(context, MusicAlbumActivity.class).putStringArrayListExtra("extra_media_list", paths);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /** Portrait matting of the video over a background. */
    public static void silhouette(Context context, String path, int requestCode) {
        Intent intent = new Intent(context, VideoMattingActivity.class)
                .putStringArrayListExtra("extra_media_list", new ArrayList<>(Collections.singletonList(path)));
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void record(Activity activity, int requestCode) {
        KitJobActivity.start(activity, KitJobActivity.JOB_RECORD, null, requestCode);
    }

    public static void splice(Context context, ArrayList<String> paths, int requestCode) {
        KitJobActivity.start(context, "splice", paths, requestCode);
    }

    public static void quik(Context context, ArrayList<String> paths, int requestCode) {
        KitJobActivity.start(context, "quik", paths, requestCode);
    }

    public static void musicFilter(Context context, ArrayList<String> paths, int requestCode) {
        KitJobActivity.start(context, "musicFilter", paths, requestCode);
    }

    public static void virtualAudioFilter(Context context, ArrayList<String> paths, int requestCode) {
        KitJobActivity.start(context, "virtualAudioFilter", paths, requestCode);
    }

    public static void alien(Context context, ArrayList<String> paths, int requestCode) {
        KitJobActivity.start(context, "alien", paths, requestCode);
    }

    public static void onAnimation(Context context, ArrayList<String> paths, boolean enableRepeat, int requestCode) {
        KitJobActivity.start(context, "onAnimation", paths, requestCode);
    }

    public static void trimVideo(Context context, String path, int requestCode) {
        KitJobActivity.start(context, KitJobActivity.JOB_TRIM, new ArrayList<>(Collections.singletonList(path)), requestCode);
    }

    /** Exports the media one after another to outPath, with the given watermark and trailer. */
    public static void exportVideo(Context context, VideoConfig config, ArrayList<String> paths, String outPath,
                                   Watermark watermark, Trailer trailer, ExportListener listener) {
        VirtualVideo video = new VirtualVideo();
        for (String path : paths) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(path);
            video.addScene(scene);
        }
        video.setWatermark(watermark);
        video.setTrailer(trailer);
        sExporting = video;
        new Thread(() -> video.export(context, outPath, config, listener)).start();
    }

    public static void cancelExport() {
        if (sExporting != null) sExporting.cancelExport();
    }
}
