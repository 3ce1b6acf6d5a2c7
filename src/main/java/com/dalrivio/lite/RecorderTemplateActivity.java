/*
 * Records template clips or photos with the camera through RecorderCore, and shows them with a
 * RecorderTempHandler overlay. onCreate reads the camera config and the intent extras and lays out
 * the views. onCameraPermissionGranted then builds the handler, copies the default music and sets
 * up and prepares the encoder. The IRecoder callbacks switch mIsRecording, add each finished clip
 * to mRecordVideoList and its length to mRecordTotalTime, and send saves through gotoEdit and
 * saveMedia. Saving either returns a clip path, fast-exports several clips into one file or opens
 * a preview whose result returns in onActivityResult. Unless mFinishWithoutGate is set, finish
 * closes through finishCamGate, which animates the closing panels and finishes after a delay.
 */
package com.dalrivio.lite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CameraConfiguration;
import com.dalrivio.lite.ae.model.AETemplateInfo;
import com.dalrivio.publik.AbstractRecordActivity;
import com.dalrivio.publik.CameraZoomHandler;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.RecorderConfigActivity;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.HistoryMusicCloud;
import com.dalrivio.publik.fragment.helper.IFilterHandler;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.ui.GlTouchView;
import com.dalrivio.publik.utils.AppConfiguration;
import com.dalrivio.publik.utils.CheckSDSize;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Hosts the recorder screen and, through IFilterHandler, turns filter choices into RecorderCore
 * lookup-filter changes; most state is in public fields that the listeners and callbacks below
 * read and write.
 */
public class RecorderTemplateActivity extends AbstractRecordActivity implements
        IFilterHandler {
    /**
     * Intent extra keys written by gotoRecorderTemplate; onCreate reads PARAM_AE and
     * PARAM_AE_SAME_STYLE back from the launching intent.
     */
    public static final String PARAM_AE = "ae_Info";
    public static final String PARAM_AE_MEDIA = "ae_Info_media";
    public static final String PARAM_AE_ENABLED_REPEAT = "ae_enabled_repeat";
    public static final String PARAM_AE_SAME_STYLE = "ae_same_style";
    /**
     * Request codes for the activities this screen starts: 11, 0xff + 10 = 265 and 0xff + 11 =
     * 266, so each case in onActivityResult matches a single caller.
     */
    public final int ALBUM_REQUEST_CODE = 11;
    public final int REQUEST_CONFIG = 0xff + 10;
    public final int RECORDER_PREVIEW = 0xff + 11;
    /**
     * Set to true in initLayouts when Utils.isUseInternalRecorder() returns false; that branch
     * also turns off MP4 metadata writing.
     */
    public boolean mUseMediaRecorder = false;
    public RecorderTempHandler mTemplateHandler;
    public CameraZoomHandler m_hlrCameraZoom;
    public AETemplateInfo mAETemplateInfo;
    // 录制视频文件名
    public String mLocalSaveFileName;
    /**
     * Path of the last screenshot from onScreenShot; it goes back to the caller under
     * "intent_key_picture_path" in every result intent built here.
     */
    public String mLocalSavePicName;
    /**
     * One MediaObject for each clip whose file read back with a positive duration in onRecordEnd;
     * deleteVideo removes from the end, and resetVideo and goPreviewByCameraSizeMode empty it.
     */
    public ArrayList<MediaObject> mRecordVideoList = new ArrayList<>();

    /**
     * Both are in milliseconds (config seconds times 1000); a max of 0 turns off the auto-stop in
     * onGetRecordStatus, and a min of 0 makes isInMin return false.
     */
    public int mVideoMaxTime = 0;
    public int mVideoMinTime = 0;
    public CameraConfiguration mCameraConfig;

    public RelativeLayout mCameraParent;
    public PreviewFrameLayout mCameraPreview;
    public ImageView mIvOpenCamAnimTop;
    public ImageView mIvOpenCamAnimBottom;
    public FrameLayout mLayoutBlackScreen;
    public GlTouchView mGlTouchView;
    public int mUIType = 0;// 0、3:全屏 1、2:方形
    /**
     * Multi-shoot routes saving in saveMedia and onScreenShot differently: clips and photos go to
     * the album in place, and no result returns to the caller.
     */
    public boolean mUseMultiShoot = false;
    /**
     * mIsFrontCamera is refreshed from RecorderCore.isFaceFront after prepare, a switch or a
     * camera callback; isFrontCamera keeps the starting choice from onCreate.
     */
    public boolean mIsFrontCamera = true;
    public boolean isFrontCamera;
    public AudioMusicInfo mAudioMusic;
    /**
     * Created by initPlayer only when music playback is enabled; setRecordingStatus starts and
     * pauses it alongside recording, and releaseAudioPlayer sets it to null.
     */
    public VirtualAudio mAudioPlayer;
    /**
     * Committed total plus the length of the clip in progress, in ms; isInMin, the 800 ms floor in
     * gotoEdit and the 1000 ms guard in stopLiveOrRecordStream all read it.
     */
    public int mCurrentTotalTime;
    public GestureDetector mGdBlackScreen;
    /**
     * Set when setRecordingStatus(false) pauses the music, so the next recording start resumes
     * from that point instead of seeking back to the track start.
     */
    public boolean mIsPause;
    public boolean mIsRecording;
    public boolean mIsSaveToAlbum = false;//导出到相册
    /**
     * Created anew each time initCameraLayout prepares the recorder; stopLiveOrRecordStream sets
     * its save flag before stopping.
     */
    public IRecoder iListener;
    public String mDefaultMusicPath;

    public RelativeLayout mTemplateCameraLayout;
    /**
     * trailerTime and osdEnd hold the same clamped value (0..2000 ms) after onCreate;
     * onGetRecordStatus ends a trailer clip once either is passed.
     */
    public int trailerTime = 0;
    public int osdHeader = 0;
    public int osdEnd = 0;

    /**
     * The context is cast to Activity, so a caller that passes any other Context gets a
     * ClassCastException; the outcome arrives in that activity's onActivityResult under
     * requestCode.
     */
    public static void gotoRecorderTemplate(Context context, AETemplateInfo info, ArrayList<MediaObject> list,
            boolean enabledRepeat, boolean sameStyle, int requestCode) {
        Intent intent = new Intent(context, RecorderTemplateActivity.class);
        intent.putExtra(PARAM_AE, info);
        intent.putExtra(PARAM_AE_MEDIA, list);
        intent.putExtra(PARAM_AE_ENABLED_REPEAT, enabledRepeat);
        intent.putExtra(PARAM_AE_SAME_STYLE, sameStyle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled per request; a result code of 1 from any request finishes at
        // once without the gate, and any other code is left to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Nothing from the settings screen is applied here; the switch just breaks.
                case REQUEST_CONFIG:
                    break;
                case RECORDER_PREVIEW:
                    if (data != null) {
                        // A value of 88 in the preview result closes this screen.
                        if (data.getIntExtra("value", 0) == 88) {
                            // Cleared so that finish closes through the gate rather than only
                            // resetting the camera after the template preview.
                            mTempEdit = false;
                            finish();
                        } else if (data.getIntExtra("value", 0) == 89) {
                            mLocalSaveFileName = data.getStringExtra("path");
                            mTempEdit = false;
                            isGotoEdit = true;
                            mIsSaveToAlbum = true;
                            String saveFileName = mLocalSaveFileName;
                            if (mIsSaveToAlbum) {
                                // 导入系统相册
                                mLocalSaveFileName = doSaveAlbum(saveFileName);
                            }
                            if (isGotoEdit) {
                                Intent intent = new Intent();
                                intent.putExtra("intent_key_picture_path", mLocalSavePicName);
                                intent.putExtra("intent_key_video_path", mLocalSaveFileName);
                                intent.putExtra("intent_key_use_mv_edit", false);
                                setResult(Activity.RESULT_OK, intent);
                            }
                            // Because mTempEdit was cleared above, finishCamGate takes its
                            // animated-close branch and finishes the activity instead of only
                            // resetting the camera.
                            finishCamGate();
                        }
                    } else {
                        // A preview that returns OK with no data discards all clips and the timer;
                        // clearing mRecordPrepared makes initCameraLayout create a new IRecoder
                        // and call RecorderCore.prepare again.
                        mRecordVideoList.clear();
                        mRecordTotalTime = 0;
                        mTemplateHandler.setScreenDuration(" 00:00:00 ");
                        mRecordPrepared = false;
                        if (isFullScreen) {
                            onInitializeScreenRecorder();
                        } else {
                            onInitializeSquareRecorder();
                        }
                        // The music player is stopped or created and then reloaded with the
                        // current track, so recording starts again from the track start.
                        if (mCameraConfig.enablePlayMusic) {
                            initPlayer();
                            initMP3Player();
                        }
                    }
                    return;
                // REQUEST_MUSIC returns the chosen music, and the player is rebuilt with it.
                case MoreMusicActivity.REQUEST_MUSIC:
                    if (data != null) {
                        mAudioMusic = data.getParcelableExtra("musicinfo.....");
                        // initMP3Player acts only when both the player and the parcelled music are
                        // non-null, so a result without that extra leaves the player unchanged.
                        initMP3Player();
                    }
                    return;
                // Passes the album result straight on to this activity's caller and skips the
                // closing animation.
                case ALBUM_REQUEST_CODE:
                    setResult(RESULT_OK, data);
                    mFinishWithoutGate = true;
                    finish();
                    break;
            }
        } else if (resultCode == 1) {
            mFinishWithoutGate = true;
            finish();
        }
    }

    /**
     * When true, finish calls the platform finish at once; otherwise finishCamGate decides between
     * resetting the camera and an animated close.
     */
    public boolean mFinishWithoutGate = false;

    @Override
    public void finish() {
        if (mFinishWithoutGate) {
            super.finish();
            FilterData.getInstance().close();
        } else {
            finishCamGate();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // TAG and the hidden navigation bar are set before super.onCreate, so the base class and
        // the first layout pass already see them.
        TAG = "RecorderActivity";
        CoreUtils.hideVirtualBar(this);
        super.onCreate(savedInstanceState);
        hasJben_MR2 = CoreUtils.hasJELLY_BEAN_MR2();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Preview and texture callbacks are cleared on RecorderCore before this screen prepares it
        // in initCameraLayout.
        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);
        FilterData.getInstance().initilize(this);
        mCameraConfig = BaseSdkEntry.getSdkService().getCameraConfig();
        mEnableBeauty = mCameraConfig.enableBeauty;
        mEnableFrontMirror = mCameraConfig.enableFrontMirror;
        // Converts the configured seconds to ms, for example a 15 s limit becomes 15000.
        mVideoMaxTime = mCameraConfig.videoMaxTime * 1000;
        mVideoMinTime = mCameraConfig.videoMinTime * 1000;
        mUIType = 0;
        mUseMultiShoot = mCameraConfig.useMultiShoot;
        mIsSaveToAlbum = mCameraConfig.isSaveToAlbum;
        if (mCameraConfig.dafaultRearCamera) {
            mIsFrontCamera = false;
        } else {
            mIsFrontCamera = true;
        }
        isFrontCamera = mIsFrontCamera;
        // Clamps to 0..2000 ms: 2.5 becomes 2500 and then 2000, -0.3 becomes 0, and 1.2 becomes
        // 1200.
        osdHeader = Math.max(0, Math.min(2000, (int) (mCameraConfig.cameraOsdHeader * 1000)));
        osdEnd = (Math.max(0, Math.min(2000, (int) (mCameraConfig.cameraOsdEnd * 1000))));
        trailerTime = osdEnd;
        setContentView(R.layout.veliteuisdk_activity_camera_templet);
        if (CoreUtils.hasIceCreamSandwich()) {
            // The check is equality with the single HIDE_NAVIGATION flag, not a mask, so any other
            // visibility value (0 when the bars return, for example) hides the black screen.
            Utils.getRootView(this).setOnSystemUiVisibilityChangeListener(new View
                    .OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    if (visibility != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
                        mLayoutBlackScreen.setVisibility(View.GONE);
                    }
                }
            });
        }
        mAETemplateInfo = getIntent()
                .getParcelableExtra(PARAM_AE);
        isSameStyle = getIntent().getBooleanExtra(PARAM_AE_SAME_STYLE, false);
        // A same-style launch without template info leaves before initLayouts; finishCamGate would
        // dereference mIvOpenCamAnimBottom, which is only assigned there, so finish must bypass
        // the gate.
        if (mAETemplateInfo == null && isSameStyle) {
            mFinishWithoutGate = true;
            finish();
            return;
        }

        initLayouts();

        // mUIType was set to 0 above, so only the first branch runs here: full screen with the
        // configured orientation.
        mRecordOrientation = 0;
        if (mUIType == 0) {
            isFullScreen = true;
            mRecordOrientation = mCameraConfig.orientation;
        } else if (mUIType == 1) {
            isFullScreen = false;
            mRecordOrientation = mCameraConfig.orientation;
        } else if (mUIType == 2) {
            isFullScreen = false;
        } else if (mUIType == 3) {
            isFullScreen = true;
            mRecordOrientation = mCameraConfig.orientation;
        }
        // Devices below Jelly Bean MR2 are forced to type 3; after this, mUIType is 0 or 3, so the
        // check below always calls onCheckLock(false).
        if (!hasJben_MR2) {
            mUIType = 3;
            isFullScreen = true;
            mRecordOrientation = mCameraConfig.orientation;
        }

        // Camera-dependent setup (template handler, music and encoder) takes place in
        // onCameraPermissionGranted, overridden below.
        checkPermission();

        // Resets the clip list and counters and reads beauty support into mCanBeauty, which
        // initCameraLayout passes to the encoder config.
        goPreviewByCameraSizeMode();
        mTemplateCameraLayout = $(R.id.rl_template_camera);
        mTemplateCameraLayout.setVisibility(View.VISIBLE);
        if (mUIType == 3 || mUIType == 1 || mUIType == 0) {
            onCheckLock(mUIType == 1 || mUIType == 2);
        }
        if (mCameraConfig.enablePlayMusic) {
            initPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The deferred camera reset from onStop is dropped on return; the black-screen update is
        // wrapped so a failure only prints a stack trace.
        needPostRecycleCameraView = false;
        try {
            mLayoutBlackScreen.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mTemplateHandler != null) {
            mTemplateHandler.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While still running with permission granted: if a clip is in progress, the camera reset
        // waits until onRecordEnd (needPostRecycleCameraView); otherwise it happens now.
        if (!isFinish && permissionGranted) {
            if (mIsRecording) {
                needPostRecycleCameraView = true;
            } else {
                needPostRecycleCameraView = false;
                RecorderCore.resetPrepared();
            }
        }
        // Cleared unconditionally, and the countdown is cancelled so it cannot start recording
        // while stopped.
        mIsRecording = false;
        if (mHandler != null && mRunnableWaiting != null) {
            mHandler.removeCallbacks(mRunnableWaiting);
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks and view references are released before RecorderCore.onDestory so that nothing
        // touches torn-down views during its shutdown.
        if (mHandler != null && mRunnableWaiting != null) {
            mHandler.removeCallbacks(mRunnableWaiting);
        }
        if (mTemplateHandler != null) {
            mTemplateHandler.onDestroy();
            mTemplateHandler = null;
        }
        if (mGlTouchView != null) {
            mGlTouchView.setViewHandler(null);
            mGlTouchView.setZoomHandler(null);
            mGlTouchView = null;
        }
        m_hlrCameraZoom = null;
        glListener = null;
        iListener = null;
        if (mIvOpenCamAnimTop != null) {
            mIvOpenCamAnimTop.setImageResource(0);
            mIvOpenCamAnimTop = null;
        }
        if (mIvOpenCamAnimBottom != null) {
            mIvOpenCamAnimBottom.setImageResource(0);
            mIvOpenCamAnimBottom = null;
        }
        RecorderCore.onDestory();
        super.onDestroy();
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onBackPressed() {
        // A running countdown is cancelled first; finishCountdown keeps this from running twice
        // for the same countdown.
        if (m_bIsWaiting && mTemplateHandler != null && mTemplateHandler.isOnBtnDelay
                && !finishCountdown) {
            finishWaitingRecord();
            mTemplateHandler.restoreMenu();
        }
        // Once any time is recorded and the timer is shown, the user has to confirm through
        // showExitDialog instead of leaving at once.
        if (mRecordTotalTime > 0 && mTemplateHandler != null && mTemplateHandler.mTvTime
                .getVisibility() == View.VISIBLE) {
            showExitDialog();
            return;
        }
        onBack();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A recording in progress is stopped without saving (setSave(false)); note that
        // stopLiveOrRecordStream only stops clips longer than 1000 ms.
        if (mIsRecording) {
            stopLiveOrRecordStream(false);
        } else {
            if (null != mTemplateHandler)
                mTemplateHandler.pause(true);
            RecorderCore.stopRecord();
        }
        if (mHandler != null && mRunnableWaiting != null) {
            mHandler.removeCallbacks(mRunnableWaiting);
        }
        if (mTemplateHandler != null && mTemplateHandler.isOnBtnDelay && !finishCountdown) {
            finishWaitingRecord();
            mTemplateHandler.restoreMenu();
        }
        // RecorderCore resources are cleared on every pause; onResume does not prepare again, and
        // re-preparation is driven by the prepared flags.
        RecorderCore.clearAllResource();
        if (mTemplateHandler != null) {

            mTemplateHandler.onPause();
        }
    }


    /**
     * Depends on exportDefaultMusic having copied the file first; it only runs while no music is
     * chosen, so a track the user picked survives later calls from onFullScreen.
     */
    private void initDefaultMusic() {
        if (mCameraConfig.enablePlayMusic) {
            if (!FileUtils.isExist(mDefaultMusicPath)) {
                return;
            }
            if (mAudioMusic == null) {
                // With the camera granted already, this runs inside onCreate before it makes the player.
                initPlayer();
                // The track length read by VirtualVideo.getMediaInfo is converted with
                // MiscUtils.s2ms and used as both the length and the end of the AudioMusicInfo.
                int duration = MiscUtils.s2ms(VirtualVideo.getMediaInfo(
                        mDefaultMusicPath, null));
                mAudioMusic = new AudioMusicInfo(mDefaultMusicPath, "回忆", 0,
                        duration, duration);
                initMP3Player();
            }
        }
    }

    /**
     * Copies the bundled mp3 asset to the sdcard path once; later calls find the file and skip the
     * copy.
     */
    private void exportDefaultMusic() {
        if (mCameraConfig.enablePlayMusic) {
            mDefaultMusicPath = PathUtils.getAssetFileNameForSdcard("veliteuisdk_huiyi",
                    ".mp3");
            if (!FileUtils.isExist(mDefaultMusicPath))
                CoreUtils.assetRes2File(getAssets(), "veliteuisdk_huiyi.mp3",
                        mDefaultMusicPath);
        }
    }

    @Override
    public void onCameraPermissionGranted() {
        initTemplateHandler();
        exportDefaultMusic();
        initDefaultMusic();
        if (isFullScreen) {
            onInitializeScreenRecorder();
        } else {
            onInitializeSquareRecorder();
        }
    }

    /**
     * 初始化模板设置
     */
    private void initTemplateHandler() {
        // Re-entry from onFullScreen keeps the existing handler and its listener, so no second set
        // of views is inflated.
        if (mTemplateHandler != null) {
            return;
        }
        mTemplateHandler = new RecorderTempHandler(mTemplateCameraLayout, this,
                getSupportFragmentManager(), isSameStyle);
        // 6: 音乐
        mTemplateHandler.setEnabled(6,
                mCameraConfig.enablePlayMusic);
        // 9: 美颜
        if (RecorderCore.isSupportBeautify() && mEnableBeauty) {
            mTemplateHandler
                    .setEnabled(9, true);
        } else {
            // Beauty (index 9) is offered only when RecorderCore supports it and the config
            // enables it.
            mTemplateHandler.setEnabled(9,
                    false);
        }
        mTemplateHandler.setListener(new RecorderTempHandler.OnTemplateListener() {
            // Time of the last accepted touch-down on the record button, used for a one-second
            // debounce.
            public long mLastClickTime;

            @Override
            public void onBack() {
                RecorderTemplateActivity.this.onBackPressed();
            }

            @Override
            public void onSetting() {
                RecorderTemplateActivity.this.onConfigClick();
            }

            @Override
            public void onAlbum() {
                RecorderTemplateActivity.this.goToAlbum();
            }

            @Override
            public void onSure() {
                RecorderTemplateActivity.this.onCloseOrPauseRecordClick();
            }

            @Override
            public void onFilter() {
            }


            @Override
            public void onMusic() {
                RecorderTemplateActivity.this.onMusicYUN();
            }

            @Override
            public boolean onSwitchCamera() {
                RecorderTemplateActivity.this.onSwitchCameraButtonClick();
                // Returns true when the camera now in use is the rear one.
                return !mIsFrontCamera;
            }

            @Override
            public int onDelete() {
                return deleteVideo();
            }

            @Override
            public void onDeleteMusic() {
                RecorderTemplateActivity.this.deleteSelectMusic();
            }

            @Override
            public void onFullScreen() {
                // Toggles the aspect, re-locks orientation, drops all clips and reruns the granted
                // setup; mRecordPrepared stays true, so only the encoder config and preview layout
                // change, without a new prepare.
                isFullScreen = !isFullScreen;
                RecorderTemplateActivity.this.onCheckLock(!isFullScreen);
                RecorderTemplateActivity.this.goPreviewByCameraSizeMode();
                RecorderTemplateActivity.this.onCameraPermissionGranted();
            }

            @Override
            public void onRecOrPhoto(int curPosition) {
                RecorderTemplateActivity.this.curPosition = curPosition;
                if (curPosition == POSITION_PHOTO) {
                    bSelectPhoto = true;
                } else {
                    bSelectPhoto = false;
                }
            }

            @Override
            public void onRecorder(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Accepts a touch-down at most once per second: a down at 5000 ms starts
                        // recording, and one at 5600 ms is ignored. mEven = 1 arms the two-press
                        // delete in deleteVideo.
                        if (!bSelectPhoto && SystemClock.uptimeMillis() - mLastClickTime >= 1000) {
                            mLastClickTime = SystemClock.uptimeMillis();
                            mEven = 1;
                            RecorderTemplateActivity.this.onRecordButtonClick();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // In photo mode the release takes the picture; in video mode a hold longer
                        // than the long-press timeout since the accepted down stops recording
                        // without saving, giving press-and-hold recording.
                        if (bSelectPhoto) {
                            VirtualVideo.Size size = AppConfiguration.getRecorderSize(false);
                            RecorderCore.shotPicture(true, PathUtils.getShotPath
                                    (mIsSaveToAlbum), size.getWidth(), size.getHeight(), 100);
                        } else if ((SystemClock.uptimeMillis() - mLastClickTime) > (ViewConfiguration
                                .getLongPressTimeout())) {
                            if (mIsRecording)
                                RecorderTemplateActivity.this.stopLiveOrRecordStream(false);
                        }
                        break;
                }
            }

            @Override
            public void onDelay() {
                // Starts the countdown only when idle; the runnable is posted at once and shows
                // step (5) on its first run.
                if (!m_bIsWaiting && !mIsRecording) {
                    m_bIsWaiting = true;
                    setViewVisibility(R.id.waiting_text, true);
                    mHandler.post(mRunnableWaiting);
                    finishCountdown = false;
                }
            }
        });
        mTemplateHandler.sameStyle();
        if (mAETemplateInfo != null) {
            mTemplateHandler.setAETemplateInfo(mAETemplateInfo);
        }
        // Index 4 is enabled only while the rear camera is active; onPrepared refreshes it after
        // the camera opens.
        mTemplateHandler.setEnabled(4, !mIsFrontCamera);
    }

    /**
     * step returns to 5 for the next countdown, and finishCountdown stops onBackPressed and
     * onPause from cancelling again.
     */
    private void finishWaitingRecord() {
        m_bIsWaiting = false;
        step = 5;
        setViewVisibility(R.id.waiting_text, false);
        mHandler.removeCallbacks(mRunnableWaiting);
        finishCountdown = true;
        mTemplateHandler.isOnBtnDelay = false;
    }

    /**
     * Receives RecorderCore events for the session prepared in initCameraLayout; it updates the
     * shared recording state and starts saving when a clip ends.
     */
    public class IRecoder implements IRecorderCallBackShot {
        public boolean mIsFailed = false;
        public boolean mSave = true;

        /**
         * Clears the pending file name so later saves cannot pick up the failed clip.
         */
        @Override
        public void onPermissionFailed(int what, String msg) {
            mIsRecording = false;
            if (isFullScreen) {
                RecorderTemplateActivity.this.setRecordingStatus(false);
            } else {
                RecorderTemplateActivity.this.setRecordingStatus(false);
            }
            mLocalSaveFileName = null;
        }

        @Override
        public void onRecordFailed(int what, String msg) {
            // mIsFailed makes the next onRecordBegin return once without touching the UI status;
            // -3 shows the audio-permission tip and -16 shows the error code.
            mIsRecording = false;
            mIsFailed = true;
            if (what == -3) {
                onAutoToast(getString(R.string.veliteuisdk_dialog_tips),
                        getString(R.string.veliteuisdk_permission_audio_error_p_allow));
            } else if (what == -16) {
                onAutoToast(getString(R.string.veliteuisdk_dialog_tips),
                        getString(R.string.veliteuisdk_error_code, what));
            }
            RecorderTemplateActivity.this.setRecordingStatus(false);
            mLocalSaveFileName = null;
        }

        @Override
        public void onRecordEnd(int what, String msg) {
            // The camera reset deferred by onStop during a recording happens now that the clip has
            // ended.
            mIsRecording = false;
            if (needPostRecycleCameraView) {
                needPostRecycleCameraView = false;
                RecorderCore.resetPrepared();
            }
            if (isFullScreen) {
                // Full-screen path: a non-positive result leaves without updating the status;
                // mIsRecording was already cleared above.
                if (what < 1)
                    // 录制失败 - 短视频 全屏
                    return;
                VideoConfig vc = new VideoConfig();
                int duration = Utils.s2ms(VirtualVideo.getMediaInfo(
                        mLocalSaveFileName, vc));
                if (duration <= 0) {
                    // 录制失败 - 0长度
                } else {
                    // Trailer clips join the list but not the total, for example 3000 ms committed
                    // plus a 2400 ms clip gives 5400 ms when it is not a trailer.
                    if (!mStartTrailer)
                        mRecordTotalTime += duration;
                    try {
                        MediaObject mo = VirtualVideo.createScene().addMedia(
                                mLocalSaveFileName);
                        mRecordVideoList.add(mo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                mCurrentTotalTime = mRecordTotalTime;
                if (!mStartTrailer) {
                    // With a max time set in video position, the label uses stringForTime(...,
                    // false, true); every other case uses (true, false).
                    if (curPosition == POSITION_REC) {
                        if (mVideoMaxTime != 0)
                            initScreenDuration(Utils.stringForTime(mRecordTotalTime, false, true));
                        else
                            initScreenDuration(Utils.stringForTime(mRecordTotalTime, true, false));
                    } else {
                        initScreenDuration(Utils.stringForTime(mRecordTotalTime, true, false));
                    }
                }
                setRecordingStatus(false);
                // mSave comes from stopLiveOrRecordStream: a saving stop goes on to gotoEdit,
                // while a plain pause hands the running total back to RecorderCore.
                if (mSave) {
                    gotoEdit();
                } else {
                    if (null != mTemplateHandler) {
                        RecorderCore.setRecordTime(mRecordTotalTime);
                    }
                }
            } else if (what >= 1) {
                // 录制完成 - 短视频 方形
                VideoConfig vc = new VideoConfig();
                long duration = Utils.s2ms(VirtualVideo.getMediaInfo(
                        mLocalSaveFileName, vc));
                if (duration > 0) {
                    if (!mStartTrailer) {
                        mRecordTotalTime += duration;
                        mCurrentTotalTime = mRecordTotalTime;
                    }
                    try {
                        MediaObject mo = new MediaObject(mLocalSaveFileName);
                        mRecordVideoList.add(mo);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (!mStartTrailer) {
                        RecorderTemplateActivity.this.setRecordingStatus(false);
                    }
                    if (mSave) {
                        gotoEdit();
                    }
                } else {
                    // 录制失败 - 0长度
                    RecorderTemplateActivity.this.setRecordingStatus(false);
                }
            } else {
                // 录制失败 - 短视频 方形
                RecorderTemplateActivity.this.setRecordingStatus(false);
            }
        }

        @Override
        public void onRecordBegin(int what, String path) {
            // Skips the status update once after a failure, so a begin event that follows an error
            // does not mark the UI as recording.
            if (mIsFailed) {
                mIsFailed = false;
                return;
            }
            if (RecorderCore.isRecording()) {
                setRecordingStatus(true);
            } else {
                setRecordingStatus(false);
            }

        }

        @Override
        public void onScreenShot(int what, String path) {
            shootSound();
            if (mUseMultiShoot) {
                insertPicToGallery(path);
            } else {
                if (mIsSaveToAlbum) {
                    insertPicToGallery(path);
                }
                mLocalSavePicName = path;
                gotoEdit();
            }
        }

        @Override
        public void onGetRecordStatus(int current, int status, int length) {
            // For trailers only the end bound applies: for example with osdEnd 1500, the clip
            // stops at the first report past 1500 ms.
            if (mStartTrailer) {
                if (current > trailerTime || current > osdEnd) {
                    onCloseOrPauseRecordClick();
                }
                return;
            }
            int currtentTime = 0;
            // The running total is the committed clips plus the current one, for example 4000 +
            // 1500 = 5500; with a 5000 ms max while recording, onCloseOrPauseRecordClick stops and
            // saves.
            currtentTime += mRecordTotalTime + current;
            if (null != mTemplateHandler)
                mTemplateHandler.setSceenDuration(currtentTime);
            if (curPosition == POSITION_REC) {
                if (mVideoMaxTime != 0
                        && mIsRecording
                        && currtentTime > mVideoMaxTime) {
                    onCloseOrPauseRecordClick();
                    return;
                }
            }
            mCurrentTotalTime = mRecordTotalTime + current;
            if (curPosition == POSITION_REC) {
                initScreenDuration(Utils.stringForTime(mCurrentTotalTime, true, false));
            } else {
                initScreenDuration(Utils.stringForTime(mCurrentTotalTime, true, false));
            }
        }

        @Override
        public void onPrepared(int status, String msg) {
            // Status 1 means the camera opened: it refreshes the facing, selects beauty, opens the
            // gate once and loads the template; -2 is treated as a permission failure.
            if (status == 1) {
                mIsFrontCamera = RecorderCore.isFaceFront();
                if (mTemplateHandler != null) {
                    mTemplateHandler.selectBeauty(true);
                }
                startOpenCamGate();
                mTemplateHandler.initAETemp();
                mTemplateHandler.setEnabled(4, !RecorderCore.isFaceFront());
            } else if (status == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            }
        }

        @Override
        public void onCamera(int status, String msg) {
            if (status == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            } else if (status >= 1) {
                mIsFrontCamera = RecorderCore.isFaceFront();
            }
        }

        /**
         * Must be set before RecorderCore.stopRecord so that onRecordEnd knows whether to go on to
         * gotoEdit.
         */
        public void setSave(boolean save) {
            mSave = save;
        }
    }

    /**
     * 开启摄像头启动动画，黑屏变透明
     */
    private void startOpenCamGate() {
        if (mCameraPrepared)
            return;
        closeCameraFailedDialog();
        Animation slideOutTop = AnimationUtils.loadAnimation(this,
                R.anim.veliteuisdk_slide_out_to_top);
        slideOutTop.setFillAfter(true);
        Animation slideOutDown = AnimationUtils.loadAnimation(this,
                R.anim.veliteuisdk_slide_down_out);
        slideOutDown.setFillAfter(true);

        mIvOpenCamAnimTop.startAnimation(slideOutTop);
        mIvOpenCamAnimBottom.startAnimation(slideOutDown);
        mCameraPrepared = true;
    }

    private void finishCamGate() {
        // After a template save opened the preview (mTempEdit), only the camera and music are
        // released and the activity stays open; the preview result then decides.
        if (mTemplateHandler != null && mTempEdit && mTemplateHandler.isTemplateRecord()
                && !TextUtils.isEmpty(mLocalSaveFileName) && mRecordVideoList.size() > 0) {
            mTempEdit = false;
            RecorderCore.resetPrepared();
            releaseAudioPlayer();
        } else {
            // Closing animation: on a 1920 px screen the bottom panel becomes 960 + 100 = 1060 px
            // tall, and the panels slide in from -960 and +960 over 400 ms.
            int horizon = getWindowManager().getDefaultDisplay().getHeight();
            ViewGroup.LayoutParams lp;
            int offset;
            lp = mIvOpenCamAnimBottom.getLayoutParams();
            if (lp != null) {
                offset = 100;// 100代表多余的100高度
                lp.height = horizon / 2 + offset;
                mIvOpenCamAnimBottom.setLayoutParams(lp);
            }

            Animation moveToViewTop = new TranslateAnimation(0, 0, -horizon / 2, 0);
            moveToViewTop.setDuration(400);

            Animation moveToViewBottom = new TranslateAnimation(0, 0, horizon / 2, 0);
            moveToViewBottom.setDuration(400);

            moveToViewTop.setFillAfter(true);
            moveToViewBottom.setFillAfter(true);

            if (mCameraPrepared) {
                mIvOpenCamAnimTop.startAnimation(moveToViewTop);
                mIvOpenCamAnimBottom.startAnimation(moveToViewBottom);
            }

            // The real finish runs 300 ms later through super.finish, bypassing this class's
            // finish override; isFinish tells onStop not to reset the camera again.
            mIvOpenCamAnimBottom.postDelayed(new Runnable() {
                public void run() {
                    isFinish = true;
                    RecorderCore.resetPrepared();
                    releaseAudioPlayer();
                    RecorderTemplateActivity.super.finish();
                    RecorderTemplateActivity.this.overridePendingTransition(0, 0);
                }
            }, 300);
        }
    }

    @Override
    public void onSwitchCameraButtonClick() {
        // The facing is read back from RecorderCore after the switch instead of being toggled
        // locally.
        RecorderCore.switchCamera();
        mIsFrontCamera = RecorderCore.isFaceFront();
        checkFlashMode();
    }

    @Override
    public void checkFlashMode() {
        mIsFrontCamera = RecorderCore.isFaceFront();
    }

    @Override
    public void onFlashModeClick() {
    }

    /**
     * Set in onStop when the activity stops during a recording, so onRecordEnd performs the camera
     * reset afterwards.
     */
    public boolean needPostRecycleCameraView = false;
    public boolean isFinish = false;

    private void onInitializeScreenRecorder() {
        // Full screen removes an OSD only when one is registered; the square variant unregisters
        // unconditionally.
        if (RecorderCore.isRegistedOsd()) {
            RecorderCore.registerOSD(null);
        }
        // 全屏
        isFullScreen = true;
        initCameraLayout();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar",
                "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键是否打开
     */
    public boolean isNavigationBarShow() {
        // From 4.2 on, the bar counts as shown when the real display height differs from the
        // usable height, for example 1920 against 1794.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {// 4.2版本以上的判断
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            return realSize.y != size.y;
        } else {
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        }
    }

    /**
     * Reads the system property through reflection on the hidden SystemProperties class; any
     * failure is swallowed and returns null, which leaves hasNavBar's resource value unchanged.
     */
    public static String getNavBarOverride() {
        String sNavBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 获取NavigationBar的高度
     */
    public int getNavigationBarHeights(Context context) {
        // Stays 0 unless the device has a bar, the bar is showing and the platform dimen exists.
        int result = 0;
        if (hasNavBar(context) && isNavigationBarShow()) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    private void onInitializeSquareRecorder() {
        RecorderCore.registerOSD(null);
        isFullScreen = false;
        initCameraLayout();
    }

    public boolean bSelectPhoto;

    private void initCameraLayout() {
        // The preview views are looked up once; later calls only change their layout and the
        // encoder config.
        if (mCameraParent == null) {
            mCameraParent = $(R.id.cameraParentLayout);
            mCameraPreview = $(R.id.cameraPreviewLayout);
        }
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full screen passes aspect ratio 0 and square passes 1 to the preview layout.
        if (isFullScreen) {
            fl.setMargins(0, 0, 0, 0);
            mCameraPreview.setLayoutParams(fl);
            mCameraPreview.setAspectRatio(0);
        } else {
            mCameraPreview.setLayoutParams(fl);
            mCameraPreview.setAspectRatio(1);
        }
        VirtualVideo.Size recordSize = AppConfiguration.getRecorderSize(!isFullScreen);
        // The encoder config is applied on every call; the bitrate is the configured value times
        // 1000, for example 4000 becomes 4,000,000.
        RecorderCore.setEncoderConfig(new RecorderConfig()
                .setVideoSize(recordSize.getWidth(), recordSize.getHeight())
                .setVideoFrameRate(mCameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(AppConfiguration.getRecorderBitrate() * 1_000)
                .setEnableFront(mIsFrontCamera)
                .setEnableBeautify(mCanBeauty)
                .setBeauitifyLevel(5).setEnableFrontMirror(mEnableFrontMirror)
                .setKeyFrameTime(mCameraConfig.recordVideoKeyFrameTime).setEnableAutoFocus(true)
                .setEnableAutoFocusRecording(false));
        // Prepare runs once until mRecordPrepared is cleared (by the empty preview result), so a
        // layout switch does not reopen the camera.
        if (!mRecordPrepared) {
            iListener = new IRecoder();
            mRecordPrepared = true;
            RecorderCore.prepare(mCameraParent, iListener);
            RecorderCore.setCameraZoomHandler(m_hlrCameraZoom);
            RecorderCore.setMute(mCameraConfig.audioMute);
        }
    }

    private void setMargins() {
        int height = getNavigationBarHeights(this);
        View rlBottomLayout = findViewById(R.id.fl_recorder);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rlBottomLayout.getLayoutParams();
        // Only a bar taller than 80 px produces margins: a 126 px bar gives 126 px top and bottom,
        // and a 48 px bar gives none.
        if (height > 80) {
            int mMagins = height;
            params.topMargin = mMagins;
            params.bottomMargin = mMagins;
        } else {
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
        rlBottomLayout.setLayoutParams(params);
    }

    private void initLayouts() {
        setMargins();
        mIvOpenCamAnimTop = $(R.id.ivOpenCamAnimTop);
        mIvOpenCamAnimBottom = $(R.id.ivOpenCamAnimBottom);
        mLayoutBlackScreen = $(R.id.flBlackScreen);
        // A double tap on the black screen hides it; the touch listener feeds every event to this
        // detector.
        mGdBlackScreen = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        mLayoutBlackScreen.setVisibility(View.GONE);
                        return true;
                    }
                });
        mLayoutBlackScreen.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mGdBlackScreen.onTouchEvent(event);
            }
        });

        if (!Utils.isUseInternalRecorder()) {
            mUseMediaRecorder = true;
            Utils.setCanWriteMP4Metadata(false);
        } else {
            Utils.setCanWriteMP4Metadata(true);
        }
        mGlTouchView = $(R.id.glTouch);
        mGlTouchView.setViewHandler(glListener);
        m_hlrCameraZoom = new CameraZoomHandler(this, null);
        mGlTouchView.setZoomHandler(m_hlrCameraZoom);
        mTemplateCameraLayout = $(R.id.rl_template_camera);
    }


    private void gotoEdit() {
        // In video position two floors apply: the configured minimum through isInMin, then a fixed
        // 800 ms, so a 600 ms total shows the "0.8" tip and returns without saving.
        if (curPosition == POSITION_REC && !bSelectPhoto && isInMin()) {
            onAutoToast("",
                    getString(R.string.veliteuisdk_camera_min_limit_text, String
                            .valueOf(mVideoMinTime / 1000)));
            return;
        }
        if (curPosition == POSITION_REC && mCurrentTotalTime < 800) {
            onAutoToast("",
                    getString(R.string.veliteuisdk_camera_min_limit_text, String
                            .valueOf(0.8)));
            return;
        }
        saveMedia();
    }

    private void deleteSelectMusic() {
        // Ignored while recording; the player is stopped but kept, and later initMP3Player calls
        // need a new mAudioMusic.
        if (!mIsRecording) {
            if (mAudioMusic != null) {
                if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                }

                mAudioMusic = null;
            }
        }
    }

    private boolean isInMin() {
        if (curPosition == POSITION_REC) {
            if (mVideoMinTime != 0) {
                // 计算时间段
                if (mVideoMaxTime > 0 && Math.abs(mVideoMinTime - mVideoMaxTime) < 800) {
                    return mCurrentTotalTime < mVideoMinTime - 500;
                } else {
                    if (mCurrentTotalTime < mVideoMinTime)
                        return true;
                    else
                        return false;
                }
            } else {
                return false;
            }
        } else if (curPosition == POSITION_PHOTO) {
            return false;
        }
        return false;
    }

    private void onAutoToast(String title, String msg) {
        SysAlertDialog.showAutoHideDialog(this, title, msg, Toast.LENGTH_SHORT);
    }

    private void goToAlbum() {
        // Result code 10 goes back to the caller, and finish then closes through the gate unless
        // mFinishWithoutGate is set.
        setResult(10);
        finish();
    }

    private void onConfigClick() {
        Intent intent = new Intent(this, RecorderConfigActivity.class);
        startActivityForResult(intent, REQUEST_CONFIG);
    }

    public int mEven;
    public int mRecordTotalTime = 0;

    private int deleteVideo() {
        // In video position with a max set, deletion needs two presses: after a recording mEven is
        // 1, so the first press only raises it to 2 and the second removes the last clip.
        int currentTotalTime = (curPosition == POSITION_REC) ? mVideoMaxTime : 0;
        if (!isFullScreen) {
            if ((currentTotalTime == 0 || mEven % 2 == 0)
                    && mRecordVideoList.size() > 0) {
                MediaObject task = mRecordVideoList.remove(mRecordVideoList
                        .size() - 1);
                // The clip's duration is converted with Utils.s2ms and subtracted from the total,
                // and its file is deleted; only the full-screen branch refreshes the timer label.
                mRecordTotalTime -= Utils.s2ms(task.getDuration());
                PathUtils.deleteFile(task.getMediaPath());
            }
            mEven++;
        } else {
            if ((currentTotalTime == 0 || mEven % 2 == 0)
                    && mRecordVideoList.size() > 0) {
                // removed last video
                MediaObject task = mRecordVideoList.remove(mRecordVideoList
                        .size() - 1);
                mRecordTotalTime -= Utils.s2ms(task.getDuration());
                if (currentTotalTime != 0)
                    initScreenDuration(Utils.stringForTime(mRecordTotalTime, false, true));
                else
                    initScreenDuration(Utils.stringForTime(mRecordTotalTime, true, false));
                String taskPath = task.getMediaPath();
                PathUtils.deleteFile(taskPath);
            }
            mEven++;
        }
        // Keeps mCurrentTotalTime in step with the committed total after a deletion; the return
        // value goes to the template handler through onDelete.
        mCurrentTotalTime = mRecordTotalTime;
        return mRecordTotalTime;
    }

    private void initScreenDuration(String duration) {
        // When clips exist the clip count follows the time after two spaces, for example three
        // clips show the time then "  3".
        int size = mRecordVideoList.size();
        if (size > 0) {
            if (mTemplateHandler != null) {
                mTemplateHandler.setScreenDuration(duration + "  " + size);
            }
        } else {
            if (mTemplateHandler != null) {
                mTemplateHandler.setScreenDuration(duration);
            }
        }
    }

    private void onCloseOrPauseRecordClick() {
        // While recording this stops with saving unless the minimum is not yet met; when idle it
        // saves the clips already recorded.
        if (mIsRecording) {
            if (curPosition == POSITION_REC && !bSelectPhoto && isInMin()) {
                onAutoToast("",
                        getString(R.string.veliteuisdk_camera_min_limit_text, String
                                .valueOf(mVideoMinTime / 1000)));
                return;
            }
            stopLiveOrRecordStream(true);
        } else {
            gotoEdit();
        }
    }

    private void onMultiShootVideoSave() {
        // Merges the clips into a new mp4; success removes every clip file and saves the merged
        // file to the album, failure removes all but the first clip, and both reset the session.
        mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
        fastExport(new ExportEndListener() {
            @Override
            public void onExportEnd(int event) {
                SysAlertDialog.cancelLoadingDialog();
                if (event >= VirtualVideo.RESULT_SUCCESS) {
                    for (MediaObject b : mRecordVideoList) {
                        Utils.cleanTempFile(b.getMediaPath());
                    }
                    if (!TextUtils.isEmpty(mLocalSaveFileName)) {
                        mLocalSaveFileName = doSaveAlbum(mLocalSaveFileName);
                        onAutoToast("", getString(R.string.veliteuisdk_video_save_success));
                    } else {
                        onAutoToast("", getString(R.string.veliteuisdk_video_save_failed));
                    }
                } else {
                    for (MediaObject videoClip : mRecordVideoList) {
                        if (!videoClip.equals(mRecordVideoList.get(0)))
                            Utils.cleanTempFile(videoClip.getMediaPath());
                    }
                }
                resetVideo();
            }
        });
    }

    /**
     * Returns the gallery path, or the input path when it is empty or the insert throws.
     */
    private String doSaveAlbum(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                path = Utils.insertToGallery(RecorderTemplateActivity.this, path);
            } catch (Exception ignored) {

            }
        }
        return path;
    }


    /**
     * The toast is shown whatever path the gallery insert returns.
     */
    private String insertPicToGallery(String picPath) {
        String name = Utils.insertToGallery(this, picPath);
        onAutoToast("", getString(R.string.veliteuisdk_photo_save_success));
        return name;
    }

    /**
     * 导出分2个类 1、多段视频 2、单段视频
     */
    private void saveMedia() {
        // Multi-shoot outside a template: one clip goes to the album as it is, several are merged,
        // and with none nothing happens.
        if (mUseMultiShoot && !mTemplateHandler.isTemplateRecord()) {
            // 多段
            if (mRecordVideoList.size() == 1) {
                // 单段导出
                mLocalSaveFileName = mRecordVideoList.get(0).getMediaPath();
                if (!TextUtils.isEmpty(mLocalSaveFileName)) {
                    try {
                        mLocalSaveFileName = doSaveAlbum(mLocalSaveFileName);
                        onAutoToast("", getString(R.string.veliteuisdk_video_save_success));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    onAutoToast("", getString(R.string.veliteuisdk_video_save_failed));
                }
                resetVideo();
            } else if (mRecordVideoList.size() > 1) {
                // 多段导出
                onMultiShootVideoSave();
            }
        } else {
            // 单段视频
            if (mRecordVideoList.size() == 1) {
                // A single template clip with template music is still exported so that the music
                // replaces its audio track.
                if (mTemplateHandler.isTemplateRecord() && mTemplateHandler.getMusic() != null) {
                    onSingleVideoSavedEndGoResultMore();
                } else {
                    // 单段录制模式
                    onSingleVideoSavedEndGoResultSize1();
                }
            } else if (mRecordVideoList.size() > 1) {
                // 多段录制本地合成，多段一样
                onSingleVideoSavedEndGoResultMore();
            } else {
                // With no clips (for example after a photo) the picture path is returned, or back
                // handling runs in multi-shoot.
                onSingleVideoSavedEndGoResultSize0();
            }
        }
    }

    public interface ExportEndListener {
        void onExportEnd(int event);
    }

    private void fastExport(ExportEndListener listener) {
        List<Music> music = null;
        // For template recordings with music every clip is muted and the template track becomes
        // the only audio in the export.
        if (mTemplateHandler.isTemplateRecord() && mTemplateHandler.getMusic() != null) {
            for (MediaObject object : mRecordVideoList) {
                object.setAudioMute(true);
            }
            music = Arrays.asList(mTemplateHandler.getMusic());
        }
        ExportUtils.fastExport(this, mRecordVideoList, music, mLocalSaveFileName,
                new ExportListener() {
                    @Override
                    public void onExportStart() {
                        SysAlertDialog.showLoadingDialog(RecorderTemplateActivity.this,
                                null);
                    }

                    @Override
                    public boolean onExporting(int currentPosition, int totalDuration) {
                        // Returns true on every progress report; the progress values are not used
                        // here.
                        return true;
                    }

                    @Override
                    public void onExportEnd(int resultCode, int progress, String outputPath) {
                        if (listener != null)
                            listener.onExportEnd(resultCode);
                    }
                });
    }

    /**
     * The single clip is used as it is, without re-encoding; if onSaveSucceed opened the preview,
     * mTempEdit is now true and finishCamGate only resets the camera.
     */
    private void onSingleVideoSavedEndGoResultSize1() {
        mLocalSaveFileName = mRecordVideoList.get(0).getMediaPath();
        if (!TextUtils.isEmpty(mLocalSaveFileName)) {
            onSaveSucceed();
        }
        finishCamGate();
    }

    private void onSingleVideoSavedEndGoResultMore() {
        mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
        fastExport(new ExportEndListener() {
            @Override
            public void onExportEnd(int event) {
                SysAlertDialog.cancelLoadingDialog();
                // Success removes the source clips and continues as a save; on failure the first
                // clip's path is returned to the caller instead.
                if (event >= VirtualVideo.RESULT_SUCCESS) {
                    for (MediaObject b : mRecordVideoList) {
                        Utils.cleanTempFile(b.getMediaPath());
                    }
                    if (!TextUtils.isEmpty(mLocalSaveFileName)) {
                        onSaveSucceed();
                    }
                    finishCamGate();
                } else {
                    onSingleVideoSavedEndGoResultSizeBiggerFailed();
                }
            }
        });
    }

    private void onSingleVideoSavedEndGoResultSize0() {
        if (!mUseMultiShoot) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", mLocalSavePicName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onSingleVideoSavedEndGoResultSizeBiggerFailed() {
        // Clip 0 is the one file left undeleted by the failed-export cleanups, so this fallback
        // returns its path.
        if (!mUseMultiShoot) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", mLocalSavePicName);
            intent.putExtra("intent_key_video_path", mRecordVideoList.get(0)
                    .getMediaPath());
            intent.putExtra("intent_key_use_mv_edit", false);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    private void releaseAudioPlayer() {
        if (mAudioPlayer != null) {
            // Synchronized on the player itself; the field is nulled in finally, so a failure in
            // stop or cleanUp still drops the reference.
            synchronized (mAudioPlayer) {
                if (mAudioPlayer != null) {
                    try {
                        mAudioPlayer.stop();
                        mAudioPlayer.cleanUp();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        mAudioPlayer = null;
                    }
                }
            }
        }
    }

    private void resetVideo() {
        // Sets an empty name rather than null; callers check names with TextUtils.isEmpty.
        mLocalSaveFileName = "";
        mRecordVideoList.clear();
        mRecordTotalTime = 0;
        if (mTemplateHandler != null) {
            mTemplateHandler.resetUI();
        }
    }

    public boolean mTempEdit = false;//表示页面进入到预览页面。

    private void onSaveSucceed() {
        // Multi-shoot outside a template only logs. A template save not yet previewed and with
        // isGotoEdit set opens RecorderPreviewActivity and sets mTempEdit; otherwise the file may
        // go to the album and the result is set.
        if (mUseMultiShoot && !(mTemplateHandler.isTemplateRecord())) {
            Log.e(TAG, "onSaveSucceed: " + mLocalSaveFileName);
        } else {
            if (mTemplateHandler != null && !mTempEdit && mTemplateHandler.isTemplateRecord()
                    && !TextUtils.isEmpty(mLocalSaveFileName) && isGotoEdit) {
                mTemplateHandler.resetUI();
                Intent intent = new Intent(this, RecorderPreviewActivity.class);
                intent.putExtra("PATH", mLocalSaveFileName);
                startActivityForResult(intent, RECORDER_PREVIEW);
                mTempEdit = true;
            } else {
                mTempEdit = false;
                if (mIsSaveToAlbum) {
                    // 导入系统相册
                    mLocalSaveFileName = doSaveAlbum(mLocalSaveFileName);
                }
                if (isGotoEdit) {
                    Intent intent = new Intent();
                    intent.putExtra("intent_key_picture_path", mLocalSavePicName);
                    intent.putExtra("intent_key_video_path", mLocalSaveFileName);
                    intent.putExtra("intent_key_use_mv_edit", false);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        }
    }

    private void onMusicYUN() {
        HistoryMusicCloud.getInstance().initilize(this);
        // A cloud URL in the camera config is used with its type URL and authorization; otherwise
        // the UI config's URL is used without either. The REQUEST_MUSIC case in onActivityResult
        // reads a chosen track.
        if (!TextUtils.isEmpty(mCameraConfig.cloudMusicUrl)) {
            MoreMusicActivity.onYunMusic(this,
                    true,
                    mCameraConfig.cloudMusicTypeUrl,
                    mCameraConfig.cloudMusicUrl,
                    mCameraConfig.mCloudAuthorizationInfo
            );
        } else {
            MoreMusicActivity.onYunMusic(this,
                    false,
                    "",
                    BaseSdkEntry.getSdkService().getUIConfig().cloudMusicUrl,
                    null
            );
        }
    }

    public boolean isGotoEdit = true;//定义预览直接导出跳转。false代表下一步进入导出页

    private synchronized void startLiveOrRecordStream() {

        // Each clip gets a new file; the orientation is applied before starting, and a start that
        // throws is only printed, so mIsRecording waits for onRecordBegin.
        mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
        RecorderCore.setOrientation(tempVideoOrientaion);
        try {
            RecorderCore.startRecord(mLocalSaveFileName,
                    null,
                    mRecordSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mTemplateHandler != null) {
            setViewVisibility(R.id.waiting_text, false);
            mTemplateHandler.recorderStart();
        }
    }

    private void stopLiveOrRecordStream(boolean isSave) {
        // The difference is the length of the current clip, so a stop within its first second is
        // ignored: 5800 - 5000 = 800 does not stop.
        if (mIsRecording && mCurrentTotalTime - mRecordTotalTime > 1000) {// 录制时长有保护
            iListener.setSave(isSave);
            RecorderCore.stopRecord();
            if (mTemplateHandler != null) {
                mTemplateHandler.recorderPause();
            }
        }
    }

    public Runnable mRunnableWaiting = new Runnable() {
        @Override
        public void run() {
            // Shows step, then tests it before decrementing: runs show 5, 4, 3, 2, 1, 0, and the
            // run showing 0 fires, about five seconds after the first run.
            if (m_bIsWaiting) {
                boolean bDone = false;
                setText(R.id.waiting_text, Integer.toString(step));
                if (step-- < 1) {
                    bDone = true;
                }
                if (bDone) {// 倒计时完成
                    finishWaitingRecord();
                    // The lock on the activity matches startLiveOrRecordStream, which is
                    // synchronized on the same object.
                    synchronized (RecorderTemplateActivity.this) {
                        if (bSelectPhoto) {
                            VirtualVideo.Size size = AppConfiguration.getRecorderSize(false);
                            if (size != null) {
                                RecorderCore.shotPicture(true, PathUtils.getShotPath
                                        (mIsSaveToAlbum), size.getWidth(), size.getHeight(), 100);
                            }
                        } else {
                            onRecordButtonClick();
                        }
                    }
                } else {
                    mHandler.postDelayed(mRunnableWaiting, 1000L);// one sec
                }
            }
        }
    };

    public void shootSound() {
        try {
            // Plays the system shutter sound only when the notification volume is non-zero; the
            // player releases itself on completion, and any failure is ignored.
            AudioManager meng = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int volume = meng.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (volume != 0) {
                MediaPlayer shootMP = MediaPlayer.create(this,
                        Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
                if (shootMP != null) {
                    shootMP.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    shootMP.start();
                }
            }
        } catch (Exception e) {
        }
    }

    public int step = 5;
    public boolean m_bIsWaiting = false;
    public boolean finishCountdown = false;

    /**
     * Only the single tap does anything: it focuses at the touch point, and only with the rear
     * camera.
     */
    public GlTouchView.CameraCoderViewListener glListener = new GlTouchView.CameraCoderViewListener() {
        @Override
        public void onSwitchFilterToRight() {

        }

        @Override
        public void onFilterChanging(boolean isRight, double progress) {

        }

        @Override
        public void onSingleTapUp(MotionEvent event) {
            if (!RecorderCore.isFaceFront()) {
                RecorderCore.cameraFocus((int) event.getX(), (int) event.getY(), null);
            }
        }

        @Override
        public void onFilterChangeStart(boolean isRight, double progress) {
        }

        @Override
        public void onFilterChangeEnd() {

        }

        @Override
        public void onFilterChangeCanceled() {

        }

        @Override
        public void onDoubleTap(MotionEvent event) {

        }

        @Override
        public void onFilterCanceling(boolean isRight, double progress) {

        }

        @Override
        public void onSwitchFilterToLeft() {
        }
    };

    @Override
    public int getCurrentLookupIndex() {
        return 0;
    }

    @Override
    public void changeFilterLookup(final VisualFilterConfig config, final int position, final
    String packedInRelativePath) {
        if (mTemplateHandler != null) {
            // The filter counts as enabled only for a non-null config with a non-zero id; the
            // handler's current strength becomes its default.
            mTemplateHandler.setFilterEnabled(config != null && config.getId() != 0);
            if (config != null) {
                config.setDefaultValue(mTemplateHandler.getFilterValue());
            }
        }
        // A null config passes a null path to RecorderCore.
        RecorderCore.setLookupFilter(config != null ? config.getFilterFilePath() : null);
    }

    @Override
    public void changeFilterType(final int type, int value) {
    }

    public void setOrientationIndicator(int degree) {
        // Stored for the next startLiveOrRecordStream and applied at once.
        tempVideoOrientaion = degree;
        RecorderCore.setOrientation(tempVideoOrientaion);
    }

    public int tempVideoOrientaion = 0;
    public final int VIDEO_OUT_ORIENTAION = 0;

    private void onCheckLock(boolean istest) {
        // Orientation 1 always gives horizontal (0), 0 leaves 0, and any other value takes the
        // flag, where false gives 270.
        tempVideoOrientaion = VIDEO_OUT_ORIENTAION;
        if (mRecordOrientation == 1) {
            onVerOHor(true);
        } else if (mRecordOrientation != 0) {
            onVerOHor(istest);
        }
    }

    public void onVerOHor(boolean isHorizontal) {
        setOrientationIndicator(isHorizontal ? 0 : 270);// 横屏为0，竖屏为270
    }

    @Override
    public void setRecordVideoMaxTime(int mRecordVideoMaxTime) {
        this.mVideoMaxTime = mRecordVideoMaxTime;
    }

    @Override
    public void setRecordSpeed(double speed) {
        this.mRecordSpeed = speed;
    }

    public final int POSITION_REC = 1;
    public final int POSITION_PHOTO = 2;
    public int curPosition = POSITION_REC;
    public boolean mEnableBeauty = true;
    public boolean mEnableFrontMirror = false;
    public boolean hasJben_MR2 = false;
    public boolean isFullScreen = true;
    public int mRecordOrientation = 0;
    public boolean mCanBeauty = false;
    public double mRecordSpeed = 1;
    public boolean isSameStyle = false;

    /**
     * Resets the session counters and reads beauty support for the next encoder config;
     * mRecordPrepared is not touched.
     */
    private void goPreviewByCameraSizeMode() {
        mRecordTotalTime = 0;
        mEven = 0;
        mRecordVideoList.clear();
        mIsRecording = false;
        mCanBeauty = RecorderCore.isBeautyEnabled();
    }

    public void onRecordButtonClick() {
        // Storage is checked before every toggle, so a stop is refused too when space is short.
        boolean sdIsEnough = CheckSDSize.getSDIsThanCurrentSize(PathUtils
                .getVideoPath());
        if (!sdIsEnough) {
            onAutoToast("", getString(R.string.veliteuisdk_sd_not_enough_record));
            return;
        }
        if (!mIsRecording) {
            startLiveOrRecordStream();
        } else {
            stopLiveOrRecordStream(false);
        }
    }

    /**
     * @param isRecoding true 录制，false 暂停录制
     */
    private void setRecordingStatus(final Boolean isRecoding) {
        // Posted to the UI thread so the flag and the player change there whichever thread calls;
        // trailer clips update the flag but leave the music alone.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIsRecording = isRecoding;
                if (mStartTrailer) {
                    return;
                }
                if (mIsRecording) {
                    // Starting with music turns on audio mixing, then resumes from a pause or
                    // seeks to the track start; this branch relies on initPlayer having created
                    // mAudioPlayer.
                    if (mCameraConfig.enablePlayMusic
                            && !mAudioPlayer.isPlaying()) {
                        if (mAudioMusic != null) {
                            RecorderCore.enableMixAudio(true);
                            if (mIsPause) {
                                mAudioPlayer.start();
                                mIsPause = false;
                            } else {
                                mAudioPlayer.seekTo(mAudioMusic.getStart());
                                mAudioPlayer.start();
                            }
                        }
                    }
                } else {
                    if (mCameraConfig.enablePlayMusic) {
                        if (mAudioPlayer.isPlaying()) {
                            mAudioPlayer.pause();
                            mIsPause = true;
                        }
                    }
                }
                checkFlashMode();
            }
        });
    }

    private void initPlayer() {
        // The player is created once; later calls stop it, and initMP3Player then reloads it.
        if (mCameraConfig.enablePlayMusic) {
            if (mAudioPlayer == null) {
                mAudioPlayer = new VirtualAudio(this);
                mAudioPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
                    @Override
                    public void onPlayerPrepared() {
                    }

                    @Override
                    public boolean onPlayerError(int what, int extra) {
                        onToast("error：" + what);
                        return super.onPlayerError(what, extra);
                    }

                    @Override
                    public void onPlayerCompletion() {
                    }

                    @Override
                    public void onGetCurrentPosition(float time) {
                    }
                });
            } else {
                mAudioPlayer.stop();
            }
        }
    }

    private void initMP3Player() {
        // Rebuilds the player with the one selected track on repeat, and shows its name when the
        // handler exists.
        if (mAudioPlayer != null && mAudioMusic != null) {
            mAudioPlayer.stop();
            mAudioPlayer.reset();
            mAudioPlayer.setAutoRepeat(true);
            try {
                mAudioPlayer.addMusic(mAudioMusic.getPath());
                mAudioPlayer.build();
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (mTemplateHandler != null)
                mTemplateHandler.setMusicName(mAudioMusic.getName());
        }
    }

    private void showExitDialog() {
        // Cancel discards through onBack. Confirm clears isGotoEdit and forces the album save, so
        // onSaveSucceed adds the export to the album without returning a result, then finishes.
        SysAlertDialog.createAlertDialog(this,
                getString(R.string.veliteuisdk_template_exit_tips),
                getString(R.string.veliteuisdk_template_exit_message),
                getString(R.string.veliteuisdk_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onBack();
                    }
                },
                getString(R.string.veliteuisdk_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isGotoEdit = false;
                        mIsSaveToAlbum = true;
                        export();
                        finish();
                    }
                }, false, null).show();
    }

    private void export() {
        mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
        fastExport(new ExportEndListener() {
            @Override
            public void onExportEnd(int event) {
                SysAlertDialog.cancelLoadingDialog();
                // Success removes no clip files here; failure removes all clips except the first.
                if (event >= VirtualVideo.RESULT_SUCCESS) {
                    if (!TextUtils.isEmpty(mLocalSaveFileName)) {
                        onSaveSucceed();
                    }
                } else {
                    for (MediaObject videoClip : mRecordVideoList) {
                        if (!videoClip.equals(mRecordVideoList.get(0)))
                            Utils.cleanTempFile(videoClip.getMediaPath());
                    }
                }
            }
        });
    }

    private void onBack() {

        // While recording, back only stops the clip (if over a second) and stays; the template
        // handler may also consume the event.
        if (RecorderCore.isRecording()) {
            stopLiveOrRecordStream(false);
            return;
        }
        if (mTemplateHandler != null && mTemplateHandler.onBack())
            return;
        stopLiveOrRecordStream(false);
        // Clip files and the last output name are deleted on a pool thread while finish runs.
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                for (MediaObject b : mRecordVideoList) {
                    Utils.cleanTempFile(b.getMediaPath());
                }
                Utils.cleanTempFile(mLocalSaveFileName);
            }
        });
        finish();
    }

    /**
     * When true, onGetRecordStatus stops the clip at trailerTime, durations are not added and
     * setRecordingStatus skips the music.
     */
    public boolean mStartTrailer = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies sticky immersive full screen each time the window regains focus on KitKat and
        // later.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

}
