/*
 * Plays one or more media files, with an optional separate audio track, on a preview screen that
 * has a play/pause overlay, time labels and a seek bar. onCreate collects paths from a view
 * intent, a single-path extra or a path-list extra, and wires the views and player listener. It
 * then either requests storage permissions or calls reload directly; reload builds one scene per
 * path into mVirtualVideo and binds it to mVirtualVideoView. Player callbacks drive the progress
 * display, autoplay on prepare and the rewind on completion. mLastPlayPostion carries the playback
 * position from onPause to onResume, with -1 meaning no saved position.
 */
package com.dalrivio.publik;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.zenrolin.jianying.utils.PickFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
  视频预览界面
 */
@SuppressLint("HandlerLeak")
public class VideoPreviewActivity extends BaseActivity {

    /**
     * Matched in onRequestPermissionsResult to tell this screen's storage request apart from
     * others.
     */
    public final static int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS = 1;

    /**
     * Extra key for a single path; a value ending in "mp3" becomes the music track rather than a
     * scene.
     */
    public static final String ACTION_PATH = "action_path";
    /**
     * Extra key for a path list, read only when the ACTION_PATH extra is empty or absent.
     */
    public static final String PARAM_LIST_PATH = "param_list_path";

    public ImageView mIvVideoPlayState;
    public TextView mTvVideoCurrentPos;// 视频剪辑预览当前时间
    public TextView mTvVideoDuration;// 视频剪辑预览总时间
    public SeekBar mSbPlayControl;// 视频剪辑预览拖动条
    public String mAudioPath;
    /**
     * Set from the view's current position in onPause and consumed, then reset to -1, in onResume;
     * prepare updates the labels and seek bar maximum only while it is -1.
     */
    public float mLastPlayPostion;
    public List<String> mList;
    public String mPath;

    public VirtualVideoView mVirtualVideoView;
    public VirtualVideo mVirtualVideo;

    /**
     * 播放多个媒体文件
     */
    public static void gotoPlay(Context context, ArrayList<String> list) {
        // The new-task flag lets a caller start this screen from a context that is not an
        // activity.
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putStringArrayListExtra(PARAM_LIST_PATH, list);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动视频播放
     */
    public static void gotoPlay(Context context, String path) {
        // Unlike the list variant, this one adds no FLAG_ACTIVITY_NEW_TASK.
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra(ACTION_PATH, path);
        context.startActivity(intent);
    }

    public View.OnClickListener mPlayStateListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            clickView(v);
        }
    };

    @Override
    public void clickView(View view) {
        // Toggles on the player's live state, so a tap on the video view pauses while playing and
        // plays otherwise.
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    // 播放器相关
    public SeekBar.OnSeekBarChangeListener mOnSeekbarListener =
            new SeekBar.OnSeekBarChangeListener() {
                // Records whether playback was running when the drag began, so that releasing the
                // bar resumes only in that case.
                public boolean IsPlayingOnSeek;

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks once more to the final thumb position before any resume.
                    seek(seekBar.getProgress());
                    if (IsPlayingOnSeek) {
                        playVideo();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    if (mVirtualVideoView.isPlaying()) {
                        pauseVideo();
                        IsPlayingOnSeek = true;
                    } else {
                        IsPlayingOnSeek = false;
                    }
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    // Only user drags seek here; the setProgress calls from onGetCurrentPosition
                    // report fromUser as false, so they do not feed back into a seek.
                    if (fromUser) {
                        seek(progress);
                    }
                }

                // The time is in milliseconds, matching the seek bar maximum that prepare sets
                // from the duration.
                private void seek(int time) {
                    mTvVideoCurrentPos.setText(gettime(time));
                    onSeekTo(time);
                }
            };

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStrActivityPageName = getString(R.string.priview_title);
        setContentView(R.layout.activity_video_prieview);
        Intent intent = getIntent();
        // 打开方式
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // 媒体文件
            Uri uri = intent.getData();
            mList = new ArrayList<>();
            // A content link has no file path, so its media is copied into the cache first.
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try {
                    // If the copy throws, the list stays empty and, with no audio path on this
                    // branch, the check below closes the screen.
                    mList.add(PickFile.copy(this, uri).getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Non-content URIs are taken to have a usable file path.
                mList.add(uri.getPath());
            }
        } else {
            // 传入的单个媒体文件
            mPath = intent.getStringExtra(ACTION_PATH);
            if (!TextUtils.isEmpty(mPath)) {
                mList = new ArrayList<>();
                // An mp3 path leaves mList empty, but the screen still opens because mAudioPath is
                // set.
                if (mPath.endsWith("mp3")) {
                    mAudioPath = mPath;
                } else {
                    mList.add(mPath);
                }
            } else {
                // getStringArrayListExtra returns null when the extra is absent; the null check
                // below covers that.
                mList = intent.getStringArrayListExtra(PARAM_LIST_PATH);
            }
        }
        mTvVideoCurrentPos = (TextView) findViewById(R.id.tvEditorCurrentPos);
        mTvVideoDuration = (TextView) findViewById(R.id.tvEditorDuration);
        mSbPlayControl = (SeekBar) findViewById(R.id.sbEditor);
        mIvVideoPlayState = (ImageView) findViewById(R.id.ivPlayerState);
        mVirtualVideoView = (VirtualVideoView) findViewById(R.id.vvPriview);
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tvTitle)).setText(mStrActivityPageName);
        mSbPlayControl.setOnSeekBarChangeListener(mOnSeekbarListener);
        // Placeholder maximum until prepare replaces it with the duration in milliseconds.
        mSbPlayControl.setMax(100);
        // Starting at -1 lets the first prepare fill in the time labels and seek bar range.
        mLastPlayPostion = -1;
        // The screen closes only when there is neither a video path nor an audio path.
        if (mList == null || mList.isEmpty()) {
            if (TextUtils.isEmpty(mAudioPath)) {
                finish();
                return;
            }
        }
        mVirtualVideo = new VirtualVideo();
        // Listeners are attached before reload calls build, whether reload runs now or after the
        // permission result.
        initPlayer();
        // On API 23 and later, reload waits for onRequestPermissionsResult whenever either storage
        // permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> listPermission = new ArrayList<>();
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!listPermission.isEmpty()) {
                requestPermissions(listPermission.toArray(new String[listPermission.size()]), REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS);
            } else {
                reload();
            }
        } else {
            reload();
        }
    }

    private String gettime(int time) {
        return DateTimeUtils.stringForMillisecondTime(time, false, true);
    }

    private void initPlayer() {
        mVirtualVideoView.setPreviewAspectRatio(0f);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports its position in its own unit; it is converted so it matches
                // the millisecond range of the seek bar.
                int time = Utils.s2ms(position);
                mSbPlayControl.setProgress(time);
                mTvVideoCurrentPos.setText(gettime(time));
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public void onPlayerPrepared() {
                // The duration is converted the same way, so prepare receives milliseconds.
                prepare(Utils.s2ms(mVirtualVideoView.getDuration()));
            }
        });
        mVirtualVideoView.setOnClickListener(mPlayStateListener);
    }

    private void onComplete() {
        // Rewinds to the start and shows the play icon without restarting playback.
        onSeekTo(0);
        mSbPlayControl.setProgress(0);
        mIvVideoPlayState.setImageResource(R.drawable.btn_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
        mTvVideoCurrentPos.setText(DateTimeUtils.stringForMillisecondTime(0, false, true));
    }

    private void onSeekTo(int msec) {
        mVirtualVideoView.seekTo(Utils.ms2s(msec));
    }

    private void pauseVideo() {
        // Pauses only if the view is playing, but always shows the play icon, so reload can call
        // this before anything has started.
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
        mIvVideoPlayState.setImageResource(R.drawable.btn_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    private void playVideo() {
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.btn_pause);
        // The icon fades out and stays invisible while playing, and reappears on pause, completion
        // or prepare.
        mIvVideoPlayState.setAnimation(AnimationUtils.loadAnimation(
                VideoPreviewActivity.this, android.R.anim.fade_out));
        mIvVideoPlayState.setVisibility(View.INVISIBLE);
    }

    private void prepare(int duration) {
        // Each prepare rewinds to 0 and starts playing automatically.
        if (mIvVideoPlayState.getVisibility() != View.VISIBLE) {
            mIvVideoPlayState.setVisibility(View.VISIBLE);
        }
        onSeekTo(0);
        if (mLastPlayPostion == -1) {
            // 更新播放时间
            mTvVideoCurrentPos.setText(gettime(0));
            // 播放器视图 总时间
            mTvVideoDuration.setText(gettime(duration));
            // From here on, seek bar progress is in milliseconds.
            mSbPlayControl.setMax(duration);// 设置拖动条最大值
        }
        playVideo();
    }

    private void reload() {
        pauseVideo();

        // Resets mVirtualVideo before rebuilding it from mList and mAudioPath.
        mVirtualVideo.reset();
        int size = mList.size();
        // Each path gets its own scene; a path rejected with InvalidArgumentException is logged
        // and skipped, and the remaining paths are still added.
        for (int i = 0; i < size; i++) {
            Scene scene = VirtualVideo.createScene();
            try {
                scene.addMedia(mList.get(i));
                mVirtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // Music is attached only when a file exists at mAudioPath.
        if (FileUtils.isExist(mAudioPath)) {
            try {
                mVirtualVideo.addMusic(VirtualVideo.createMusic(mAudioPath));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        try {
            // Binding to the view starts preparation, which ends in onPlayerPrepared; if the build
            // fails, the screen closes.
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check is needed because onDestroy clears mVirtualVideoView.
        if (null != mVirtualVideoView && mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is stopped and cleaned up before the VirtualVideo is released, and both fields
        // are nulled so the null checks in the other lifecycle methods skip them afterwards.
        if (null != mVirtualVideoView) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (null != mVirtualVideo) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVirtualVideoView != null) {
            // Saved in the player's own unit and converted to milliseconds on resume.
            mLastPlayPostion = mVirtualVideoView.getCurrentPosition();
            pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A saved position of 0 or -1 does not auto-resume; for example, the first onResume after
        // onCreate sees -1 and does nothing.
        if (mLastPlayPostion > 0 && mVirtualVideoView != null) {
            onSeekTo(Utils.s2ms(mLastPlayPostion));
            playVideo();
        }
        mLastPlayPostion = -1;
    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_EXTERNAL_STORAGE_PERMISSIONS:
                boolean check = true;
                // Every requested permission must be granted; if any is denied, a toast is shown
                // and the screen closes. An empty result array leaves check true, so reload runs.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        check = false;
                        break;
                    }
                }
                if (check) {
                    reload();
                } else {
                    onToast(R.string.permission_external_storage_error);
                    finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
