/*
 * Plays the audio of one media file passed in the launching intent, lets the user choose a time
 * range on a trim seek bar, and exports that range as an MP3 whose path is returned as the
 * activity result. onCreate checks the SDK, builds mMusic from the intent, wires the views and
 * calls init, which builds the preview player. Once the player is prepared, onPrepared sets the
 * seek bar to the full duration, and the playback and seek bar callbacks keep playback inside the
 * chosen range. The seek bar works in milliseconds and the player in seconds, so values pass
 * through Utils.s2ms and Utils.ms2s. During export, progress goes to a dialog, and a cancel from
 * the user goes through mHandler to show a "canceling" dialog until onExportEnd closes it.
 */
package com.dalrivio.lite.demo;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.publik.BaseExportActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.ui.extrangseekbar.TrimRangeSeekbarPlus;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.ViewUtils;

import e.p.b.e.StatusBarHelper;

/**
 * Overrides the status bar and export configuration hooks of BaseExportActivity and adds the trim
 * and extract screen on top of them.
 */
public class ExtractSoundActivity extends BaseExportActivity {

    /**
     * Thumbnail strip filled in onPrepared from a separate VirtualVideo, so it does not share the
     * preview player's project.
     */
    public VideoThumbNailAlterView mThumbNailView;

    /**
     * Its min, max and progress values are in milliseconds and are converted to seconds before
     * each call to the player.
     */
    public TrimRangeSeekbarPlus mRangeSeekBar;

    public TextView mTvDuration;

    public TextView mTvRemainDuration;
    /**
     * Millisecond value last sent to the player by seekTo, used to skip seeks that are too close
     * to the previous one.
     */
    public long mLastProgress = 0;
    public VirtualVideoView mVirtualVideoView;
    public VirtualVideo mVirtualVideo;
    /**
     * Source audio built in onCreate from the intent's media path; reload, onPrepared and onExport
     * each read its path.
     */
    public Music mMusic;
    public ImageView mIvVideoPlayState;

    /**
     * One toggle shared by the player view and the play state icon, switching on whether the
     * player is playing right now.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
        }
    };

    /**
     * Must run after mMusic is set, because reload reads its path. If build throws, the error is
     * only printed and the player stays unprepared.
     */
    private void init() {
        mVirtualVideoView = $(R.id.mPlayer);
        mVirtualVideoView.setOnClickListener(mOnClickListener);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();

                onPrepared();
            }

            @Override
            public void onPlayerCompletion() {
                Log.i(TAG, "onPlayerCompletion:  ->" + mVirtualVideoView.getDuration());
                // On completion the progress returns to the selection start and playback pauses,
                // so the next start plays from the range start and not from 0.
                int ms = (int) mRangeSeekBar.getSelectedMinValue();

                mRangeSeekBar.setProgress(ms);
                mVirtualVideoView.seekTo(Utils.ms2s(ms));
                pause();
            }

            @Override
            public void onGetCurrentPosition(float v) {
                // Enforces the selected range during playback. For example, with a selection of
                // 2000–8000 ms, a position of 8.02 s becomes 8020 ms, which is at least 8000, so
                // playback pauses and seeks back to 2.0 s.
                int ms = Utils.s2ms(v);
                mRangeSeekBar.setProgress(ms);
                if (ms >= mRangeSeekBar.getSelectedMaxValue()) {
                    pause();
                    ms = (int) mRangeSeekBar.getSelectedMinValue();
                    mRangeSeekBar.setProgress(ms);
                    mVirtualVideoView.seekTo(Utils.ms2s(ms));
                }
            }

            @Override
            public boolean onPlayerError(int i, int i2) {
                Log.e(TAG, "mute-onPlayerError: " + i + "..." + i2);
                return false;
            }
        });
        mVirtualVideo = new VirtualVideo();
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds one scene holding the music path. If addMedia throws, the scene is not added at all,
     * and build then runs on a project with no scenes.
     */
    private void reload(VirtualVideo virtualVideo) {
        Scene plist = VirtualVideo.createScene();
        try {
            plist.addMedia(mMusic.getMusicPath());
            virtualVideo.addScene(plist);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.veliteuisdk_extract_sound);
        mIvVideoPlayState = findViewById(R.id.ivPlayerState);
        mIvVideoPlayState.setOnClickListener(mOnClickListener);

        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ExtButton mBtnNext = findViewById(R.id.btnRight);
        mBtnNext.setText(R.string.veliteuisdk_export);
        mBtnNext.setTextColor(getResources().getColor(R.color.veliteuisdk_black));
        mBtnNext.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.veliteuisdk_btn_export_bg));
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses first so the preview does not keep playing while the inherited export
                // flow starts.
                pause();
                prepareExport(3);
            }
        });
    }

    /**
     * Builds a second VirtualVideo only to feed the thumbnail view. Unlike reload, addScene here
     * runs even when addMedia fails.
     */
    private void onPrepared() {

        VirtualVideo virtualVideo = new VirtualVideo();
        Scene plist = VirtualVideo.createScene();
        try {
            plist.addMedia(mMusic.getMusicPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualVideo.addScene(plist);
        // The 1.0f factor forces float division, so 1280x720 gives about 1.78 and not 1. A height
        // of 0 gives Infinity or NaN, not an exception.
        float ratio = 1.0f * mVirtualVideoView.getVideoWidth() / mVirtualVideoView.getVideoHeight();
        mThumbNailView.setVirtualVideo(ratio, virtualVideo);
        mThumbNailView.setStartThumb();
        // The selection starts as the whole clip, from 0 to the full length in milliseconds, so
        // the total and remaining duration texts start out equal.
        int ms = Utils.s2ms(mVirtualVideoView.getDuration());
        mRangeSeekBar.setDuration(ms);
        mRangeSeekBar.setSeekBarRangeValues(0, ms);
        mRangeSeekBar.setProgress(0);

        mTvDuration.setText(getTime(ms));
        mTvRemainDuration.setText(getTime(ms));

    }

    private void pause() {
        mVirtualVideoView.pause();
        // Stops any fade still running from start, so the play icon stays visible.
        mIvVideoPlayState.clearAnimation();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    private void start() {
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
        // The pause icon is faded out, so during playback the control disappears until the next
        // pause.
        ViewUtils.fadeOut(this, mIvVideoPlayState);
    }

    private void seekTo(long ms) {
        int value = (int) ms;
        // Throttles seeks: a value under 500 ms always seeks, and any other value seeks only when
        // it differs from the last one by more than 150 ms. For example, with a last value of
        // 3000, a value of 3100 is skipped and 3200 seeks and becomes the new last value.
        if (value < 500 || Math.abs(mLastProgress - value) > 150) {
            mVirtualVideoView.seekTo(Utils.ms2s(value));
            mLastProgress = value;
        }
    }

    private void onTrimText(long min, long max) {
        // Clamped at 0 so an inverted pair never shows a negative time. For example, min 2000 and
        // max 8000 give 6000 ms remaining.
        long duration = Math.max(0, max - min);
        mTvRemainDuration.setText(getTime((int) duration));
    }

    /**
     * Only refreshes the remaining duration text; the player project itself is not rebuilt.
     */
    private void prepareMedia(long min, long max) {
        onTrimText(min, max);
    }

    /**
     * Created in onExportStart and set to null in onExportEnd, which is why onExporting checks it
     * before updating progress.
     */
    public HorizontalProgressDialog vExpDialog;

    private void onExport() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        // Uses the same SDK export configuration that getExportConfig returns, with its saveDir
        // deciding where the MP3 is written.
        ExportConfiguration config = BaseSdkEntry.getSdkService().getExportConfig();
        final String mOutFilePath = PathUtils.getMp3(config.saveDir);
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128 * 1000);
        final VirtualAudio virtualAudio = new VirtualAudio(this);
        Music music2 = VirtualVideo.createMusic(mMusic.getMusicPath());
        // The selection is converted from milliseconds to seconds and clamped to between 0 and
        // mMusic.getDuration(). For example, 2000–8000 ms becomes 2.0–8.0 s, or 2.0–7.5 s if the
        // music is 7.5 long.
        music2.setTimeRange(Math.max(0, Utils.ms2s(mRangeSeekBar.getSelectedMinValue())), Math.min(mMusic.getDuration(), Utils.ms2s(mRangeSeekBar.getSelectedMaxValue())));

        try {
            // If addMusic throws, the error is only printed and export is still started.
            virtualAudio.addMusic(music2, true);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(this, mOutFilePath, audioConfig, new ExportListener() {
            @Override
            public void onExportStart() {
                vExpDialog = SysAlertDialog.showHoriProgressDialog(ExtractSoundActivity.this, getString(R.string.veliteuisdk_extract_sound), false,
                        false, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                vExpDialog.setCanceledOnTouchOutside(false);
                vExpDialog.setOnCancelClickListener(new HorizontalProgressDialog.onCancelClickListener() {

                    @Override
                    public void onCancel() {
                        SysAlertDialog.showAlertDialog(ExtractSoundActivity.this, "", getString(R.string.veliteuisdk_cancel_export),
                                getString(R.string.veliteuisdk_no), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }, getString(R.string.veliteuisdk_yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // Closes the progress dialog, stops the export, then posts
                                        // CANCEL_EXPORT so the canceling dialog is shown from the
                                        // handler until onExportEnd reports the outcome.
                                        vExpDialog.cancel();
                                        vExpDialog.dismiss();
                                        virtualAudio.cancelExport();
                                        mHandler.obtainMessage(CANCEL_EXPORT).sendToTarget();
                                    }
                                });
                    }
                });
            }

            @Override
            public void onExportEnd(int i, int i1, String s) {
                // The progress dialog is closed for every result. The code i decides the branch:
                // at or above RESULT_SUCCESS returns the file, and anything else clears the
                // canceling dialog, shows a toast and deletes the partial output.
                if (vExpDialog != null) {
                    vExpDialog.cancel();
                    vExpDialog = null;
                }
                SysAlertDialog.cancelLoadingDialog();
                if (i >= VirtualVideo.RESULT_SUCCESS) {
                    gotoNext(mOutFilePath);
                } else {
                    if (mCancelLoading != null) {
                        mCancelLoading.cancel();
                        mCancelLoading.dismiss();
                        mCancelLoading = null;
                    }
                    if (i == VirtualVideo.WHAT_EXPORT_CANCEL) {
                        onToast(getString(R.string.veliteuisdk_export_canceled));
                    } else {
                        onToast(getString(R.string.veliteuisdk_export_failed));
                    }
                    FileUtils.deleteAll(mOutFilePath);
                }
            }

            @Override
            public boolean onExporting(int i, int i1) {
                if (vExpDialog != null) {
                    // The max is set before the progress on each update, so the bar uses the total
                    // that came with the same callback.
                    vExpDialog.setMax(i1);
                    vExpDialog.setProgress(i);
                }
                return true;
            }
        });
    }

    /**
     * Message code handled by mHandler to show the canceling dialog.
     */
    public final int CANCEL_EXPORT = 233;
    public Dialog mCancelLoading;
    /**
     * Bound to the main looper, so the dialog work runs on the UI thread. The canceling dialog
     * starts out non-cancelable and becomes cancelable after 5000 ms if it is still showing; its
     * cancel listener sets the field to null so later checks skip it.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CANCEL_EXPORT) {
                mCancelLoading = SysAlertDialog.showLoadingDialog(ExtractSoundActivity.this, R.string.veliteuisdk_canceling, false,
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mCancelLoading = null;
                            }
                        });
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCancelLoading != null)
                            mCancelLoading.setCancelable(true);
                    }
                }, 5000);
            }
        }
    };

    /**
     * Returns the exported path under the "edit_result" key with RESULT_OK and closes the screen.
     */
    private void gotoNext(String path) {
        onToast(path);
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ExtractSoundActivity";
        // Returns before setContentView when the SDK is not ready, so none of the views or the
        // player are created.
        if (!BaseSdkEntry.isInitialized()) {
            Log.e(TAG, "onCreate: SdkEntry not initialized!");
            finish();
            return;
        }
        // Keeps the screen on while previewing and exporting.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.veliteuisdk_activity_extract_sound);
        MediaObject media = getIntent().getParcelableExtra("extra_media_list");
        // A missing media extra ends the activity, because every later step needs mMusic.
        if (media == null) {
            finish();
            return;
        }
        mMusic = VirtualVideo.createMusic(media.getMediaPath());

        mThumbNailView = $(R.id.split_videoview);
        mRangeSeekBar = findViewById(R.id.m_extRangeSeekBar);
        mTvDuration = findViewById(R.id.tvInterceptBehindTime);
        mTvRemainDuration = findViewById(R.id.tvRemainDuration);
        // initView runs before init because the player callbacks call pause and start, which use
        // mIvVideoPlayState set here.
        initView();
        init();
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        mRangeSeekBar.setMoveMode(true);
        // thumb ids: 0 none, 1 min thumb, 2 max thumb, 3 progress thumb
        mRangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.OnRangeSeekBarChangeListener() {
            // Thumb chosen when the touch began; the change callbacks act on it, and
            // rangeSeekBarValuesChanged resets it to 0.
            public int m_nCurrentThumbPressed;

            @Override
            public boolean beginTouch(int thumbPressed) {
                m_nCurrentThumbPressed = thumbPressed;
                // A touch that hits no thumb is refused. If the player is playing, it pauses; a
                // touch on the progress thumb in that case is then refused, while the min and max
                // thumbs are still accepted.
                if (m_nCurrentThumbPressed != 0) {
                    if (mVirtualVideoView.isPlaying()) {
                        pause();
                        if (m_nCurrentThumbPressed == 3)
                            return false;
                    }
                    return true;
                }

                return false;
            }

            @Override
            public void rangeSeekBarValuesChanging(long value) {
                // Dragging a min or max thumb seeks and refreshes the remaining time, while the
                // progress thumb only seeks. Any other value does nothing.
                switch (m_nCurrentThumbPressed) {
                    case 1:
                    case 2:
                        seekTo(value);
                        long min = mRangeSeekBar.getSelectedMinValue();
                        long max = mRangeSeekBar.getSelectedMaxValue();
                        onTrimText(min, max);
                        break;
                    case 3:
                        seekTo(value);
                        break;
                }
            }

            @Override
            public void rangeSeekBarValuesChanged(long minThumbValue,
                                                  long maxThumbValue, long thumbValue) {
                // On release the player seeks to the final value of the thumb that moved. Because
                // seekTo throttles, a release within 150 ms of the last seek may leave the player
                // where it was.
                switch (m_nCurrentThumbPressed) {
                    case 2:
                        seekTo(maxThumbValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;

                    case 1:
                        seekTo(minThumbValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;

                    case 3:
                        seekTo(thumbValue);
                        break;
                    default:
                        break;
                }
                m_nCurrentThumbPressed = 0;
            }
        });
    }

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return com.dalrivio.publik.R.color.black;
    }

    @Override
    public boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation and leaves the screen only on the confirm button, pausing the
        // player first if it still exists.
        SysAlertDialog.showAlertDialog(ExtractSoundActivity.this, "",
                getString(R.string.veliteuisdk_quit_edit), getString(R.string.veliteuisdk_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, getString(R.string.veliteuisdk_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mVirtualVideoView != null)
                            mVirtualVideoView.pause();
                        finish();
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The player is stopped and cleaned up before its VirtualVideo is released. Removing the
        // handler callbacks drops a pending 5000 ms runnable so it cannot touch a dialog after
        // destroy.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (null != mVirtualVideo) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        if (mThumbNailView != null) {
            mThumbNailView.recycle();
            mThumbNailView = null;
        }
        super.onDestroy();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        // Gives the base class the same configuration that onExport reads its save directory from.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportVideo() {
        pause();
        onExport();
    }

    /**
     * Saved player position, in the player's seconds, with -1 meaning nothing was saved.
     */
    public float lastProgress = -1.0f;

    @Override
    public void onPause() {
        super.onPause();
        // Reset first, so a pause with no player leaves nothing to restore.
        lastProgress = -1.0f;
        if (mVirtualVideoView != null) {
            if (mVirtualVideoView.isPlaying())
                pause();
            lastProgress = mVirtualVideoView.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the position saved in onPause; without it, playback position is not carried
        // across the pause.
        if (lastProgress != -1.0f) {
            mVirtualVideoView.seekTo(lastProgress);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, the play state icon is brought back in line with whether the player
        // is actually playing.
        if (hasFocus) {
            if (mVirtualVideoView.isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

    private void setStatusBar() {
        // Applies only from Android M onward. With the overrides above, it chooses full screen
        // mode and a light status bar font.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarHelper.setFullScreen(this);
            } else {
                StatusBarHelper.setStatusBarColor(this, getStatusBarColor());
            }
            if (isUseBlackFontWithStatusBar()) {
                StatusBarHelper.setLightStatusBarFont(this, true, isUseFullScreenMode());
            }
        }
    }
}
