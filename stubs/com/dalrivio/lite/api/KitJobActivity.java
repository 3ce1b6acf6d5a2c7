// Plain stand-in of the kit's screens that the first commit does not hold (splice, quik, trim, music filter, virtual audio filter, alien, animation, plain record): each runs its job through the engine stand-in with the settings it is given and returns the output to the caller's request code.
package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.utils.PathUtils;

import java.util.ArrayList;

/** A screen with no views: it runs its job at once and finishes with the result. */
public class KitJobActivity extends Activity {
    static final String EXTRA_JOB = "kit_job";
    static final String EXTRA_PATHS = "kit_job_paths";
    static final String JOB_RECORD = "record";
    static final String JOB_TRIM = "trim";
    /** How long the stand-in camera films for a plain recording. */
    static final int RECORD_MS = 3000;

    static void start(Context context, String job, ArrayList<String> paths, int requestCode) {
        Intent intent = new Intent(context, KitJobActivity.class).putExtra(EXTRA_JOB, job)
                .putStringArrayListExtra(EXTRA_PATHS, paths);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String job = getIntent().getStringExtra(EXTRA_JOB);
        if (JOB_RECORD.equals(job)) {
            record();
            return;
        }
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null || paths.isEmpty()) {
            finish();
            return;
        }
        VirtualVideo video = new VirtualVideo();
        for (String path : paths) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(path);
            video.addScene(scene);
        }
        String saveDir = BaseSdkEntry.getSdkService().getExportConfig().getSaveDir();
        String out = PathUtils.getTempFileNameForSdcard(TextUtils.isEmpty(saveDir) ? PathUtils.getVideoPath() : saveDir,
                "VIDEO", "mp4", true);
        final float duration = video.getDuration();
        new Thread(() -> video.export(this, out, new VideoConfig(), new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (result >= VirtualVideo.RESULT_SUCCESS) {
                    Intent data = new Intent();
                    if (JOB_TRIM.equals(job)) {
                        data.putExtra("trim_media_path", out).putExtra("trim_start_time", 0f)
                                .putExtra("trim_end_time", duration);
                    } else {
                        data.putExtra("edit_result", out);
                    }
                    setResult(RESULT_OK, data);
                }
                finish();
            }
        })).start();
    }

    private void record() {
        String path = PathUtils.getMp4FileNameForSdcard();
        RecorderCore.setEncoderConfig(new RecorderConfig());
        RecorderCore.prepare(null, new IRecorderCallBackShot() {
            @Override
            public void onPrepared(int status, String msg) {
                RecorderCore.startRecord(path, null, 1);
                new Handler(Looper.getMainLooper()).postDelayed(RecorderCore::stopRecord, RECORD_MS);
            }

            @Override
            public void onRecordEnd(int what, String msg) {
                setResult(RESULT_OK, new Intent().putExtra("intent_key_video_path", path));
                RecorderCore.onDestory();
                finish();
            }

            @Override
            public void onRecordFailed(int what, String msg) {
                RecorderCore.onDestory();
                finish();
            }

            @Override
            public void onPermissionFailed(int what, String msg) {
            }

            @Override
            public void onRecordBegin(int what, String msg) {
            }

            @Override
            public void onScreenShot(int what, String path) {
            }

            @Override
            public void onGetRecordStatus(int currentMs, int status, int length) {
            }

            @Override
            public void onCamera(int what, String msg) {
            }
        });
    }
}
