/*
 * Shows a just-recorded video for preview and reports the user's choice back to the launching
 * activity as a result. onCreate reads the file path from the intent and closes at once if that
 * file is missing. Otherwise it pads the layout for the navigation bar, wires the player, seek bar
 * and buttons, and finally builds a one-scene VirtualVideo on the file. Playback callbacks keep
 * the seek bar and time labels in sync. Export, edit and remake each set a result and finish,
 * while share only opens a chooser; player resources are freed in onDestroy.
 */
package com.dalrivio.lite;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InsertToGalleryUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.ui.ExtSeekBar2;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import e.p.b.e.StatusBarHelper;

import java.io.File;

public class RecorderPreviewActivity extends BaseActivity {

    /**
     * Extra names in the result intent: KEY carries IMPORT_EDIT or SIGN_OUT, and TEMPLATE_PATH
     * carries the file path only for IMPORT_EDIT.
     */
    public static final String TEMPLATE_PATH = "path",
            KEY = "value";
    /**
     * Extra name under which the launching intent must supply the recorded file path.
     */
    public static final String RCORDER_PATH = "PATH";
    /**
     * Values put under KEY: IMPORT_EDIT comes from the edit button, SIGN_OUT from every export
     * path.
     */
    public static final int IMPORT_EDIT = 89,
            SIGN_OUT = 88;
    /**
     * Created in init and stopped, released and nulled in onDestroy.
     */
    public VirtualVideoView mVirtualVideoView;
    public VirtualVideo mVirtualVideo;

    /**
     * Its max is set to the video length once the player is prepared, in the same unit as the
     * position updates.
     */
    public ExtSeekBar2 mSeekBar2;
    public TextView mTvStart;
    public TextView mTvEnd;

    /**
     * Recorded file shared by export, edit, share and the discard option.
     */
    public String mSrcPath;

    @Override
    public int getStatusBarColor() {
        return com.dalrivio.publik.R.color.black;
    }

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    @Override
    public boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * Back does not close the screen directly; it opens the same save-or-discard menu as the back
     * button.
     */
    @Override
    public void onBackPressed() {
        addBackMenu();
    }

    private void addBackMenu() {
        String[] languages = getResources().getStringArray(
                R.array.veliteuisdk_recorder_save);
        // Item 0 copies the file to the gallery and exits with SIGN_OUT. Item 1 deletes the file
        // and exits with a plain RESULT_OK, with no KEY extra. Any other index does nothing.
        SysAlertDialog.showListviewAlertMenu(this, getString(R.string.veliteuisdk_recorder_save),
                languages,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            onExport(insert2Gallery());
                        } else if (which == 1) {
                            //删除缓存文件
                            Utils.cleanTempFile(mSrcPath);
                            onRemake();
                        }
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window settings are applied ahead
        // of the layout.
        setStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.veliteuisdk_activity_recorder_preview);
        mSrcPath = getIntent().getStringExtra(RCORDER_PATH);
        // Finishing without setResult leaves the default RESULT_CANCELED. Returning here means
        // init and setMargins never run, so the player fields stay null.
        if (!FileUtils.isExist(mSrcPath)) {
            finish();
            return;
        }
        setMargins();
        init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover the early-finish case in onCreate, where init never created these
        // objects.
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
        // Nothing restarts playback in onResume, so the user resumes by tapping the preview.
        if (mVirtualVideoView != null && mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    private void init() {
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = (VirtualVideoView) $(R.id.epvPreview);
        mTvStart = (TextView) $(R.id.tv_start);
        mTvEnd = (TextView) $(R.id.tv_end);
        // The callbacks use mSeekBar2, which is looked up further down, so they rely on build
        // running only at the end of init.
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // Playback starts on its own once prepared, and the end label is set from the same
                // length as the seek bar max.
                int length = Utils.s2ms(mVirtualVideo.getDuration());
                mSeekBar2.setMax(length);
                mVirtualVideoView.start();
                mTvEnd.setText(getTime(length));
            }

            @Override
            public void onGetCurrentPosition(float v) {
                int position = Utils.s2ms(v);
                mSeekBar2.setProgress(position);
                mTvStart.setText(getTime(position));
            }

            @Override
            public void onPlayerCompletion() {
                // Rewinds to the start and stays paused, so the next tap on the preview replays
                // from the beginning.
                mVirtualVideoView.pause();
                mVirtualVideoView.seekTo(0f);
                mSeekBar2.setProgress(0);
                mTvStart.setText(getTime(0));
            }
        });

        mSeekBar2 = (ExtSeekBar2) $(R.id.sb_time);
        mSeekBar2.setIsShowPrompt(false);
        mSeekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            // Remembers whether the video was playing when a drag began.
            public boolean isPlay = false;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player; calls to setProgress from
                // onGetCurrentPosition arrive with fromUser false, so they do not seek back into
                // the player.
                if (fromUser) {
                    mVirtualVideoView.seekTo(Utils.ms2s(progress));
                    mTvStart.setText(getTime(progress));
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses for the whole drag and resumes in onStopTrackingTouch only if it
                // was playing before.
                isPlay = mVirtualVideoView.isPlaying();
                mVirtualVideoView.pause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlay) {
                    mVirtualVideoView.start();
                }
            }
        });

        // A tap on the preview area toggles between play and pause.
        $(R.id.rl_preview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVirtualVideoView.isPlaying()) {
                    mVirtualVideoView.pause();
                } else {
                    mVirtualVideoView.start();
                }
            }
        });
        // Same action as menu item 0: copy to the gallery, then exit.
        $(R.id.btn_export).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onExport(insert2Gallery());

            }
        });

        $(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit(mSrcPath);
            }
        });

        $(R.id.btnFulfillBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBackMenu();
            }
        });
        $(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare(new File(mSrcPath));
            }
        });
        // Called last, after every listener is attached, so the prepared callback reaches the
        // listener above.
        build();
    }

    private void build() {
        //构建一个场景
        Scene scene = VirtualVideo.createScene();
        try {
            //添加视频到场景
            MediaObject obj1 = new MediaObject(mSrcPath);

            scene.addMedia(obj1);
            //添加场景到工程
            mVirtualVideo.reset();
            mVirtualVideo.addScene(scene);
            //构建工程
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
            }
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private String insert2Gallery() {
        // The returned path goes straight to onExport, which treats an empty string as a failed
        // copy.
        return InsertToGalleryUtils.insert2Gallery(this, mSrcPath, getString(R.string.app_name), PathUtils.getRerativePath());
    }

    private void onExport(String videoPath) {

        // An empty path only adds a toast; the result with SIGN_OUT is still set and the activity
        // finishes.
        if (TextUtils.isEmpty(videoPath)) {
            onToast(getString(R.string.veliteuisdk_export_failed));
        }
        Intent intent = new Intent();
        intent.putExtra(KEY, SIGN_OUT);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onEdit(String videoPath) {
        // Hands the file back to the caller for editing rather than opening an editor from here.
        Intent intent = new Intent();
        intent.putExtra(KEY, IMPORT_EDIT);
        intent.putExtra(TEMPLATE_PATH, videoPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onRemake() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onShare(File file) {
        // A missing file makes the share button do nothing, with no message.
        if (!file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            onToast(R.string.veliteuisdk_share_error);
            e.printStackTrace();
        }
    }

    /**
     * Returns the system navigation bar height in pixels, but only when the device has a virtual
     * bar and it is currently shown; otherwise it returns 0.
     */
    private int getNavigationBarHeights(Context context) {

        if (hasNavBar(context) && isNavigationBarShow()) {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            // getIdentifier returns 0 when the resource is not found, so that case falls through
            // to 0.
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    @TargetApi(14)
    private boolean hasNavBar(Context context) {

        return CoreUtils.checkDeviceVirtualBar(context);
    }

    private void setMargins() {
        int bottomMargin = getNavigationBarHeights(this);
        View view = findViewById(R.id.fl_recorder);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Heights above 80 pixels are applied as both top and bottom margins, and anything smaller
        // resets both to 0. For example, a 126 px bar gives margins of 126 and 126, while a 48 px
        // bar gives 0 and 0.
        if (bottomMargin > 80) {
            params.topMargin = bottomMargin;
            params.bottomMargin = bottomMargin;
        } else {
            params.topMargin = 0;
            params.bottomMargin = 0;
        }
        view.setLayoutParams(params);
    }

    /**
     * 通过设置全屏，设置状态栏透明
     */
    private void setStatusBar() {
        // Below API 23 the window is left as it is; the light status bar font needs API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // In this class isUseFullScreenMode always returns true, so only the full-screen branch
        // runs.
        if (isUseFullScreenMode()) {
            StatusBarHelper.setFullScreen(this);
        } else {
            StatusBarHelper.setStatusBarColor(this, getStatusBarColor());
        }
        if (isUseBlackFontWithStatusBar()) {
            StatusBarHelper.setLightStatusBarFont(this, true, isUseFullScreenMode());
        }
    }

    /**
     * 判断是否显示虚拟按键
     */
    private boolean isNavigationBarShow() {
        boolean show;
        // A bar that takes up space makes the real display height larger than the usable height;
        // for example, a real height of 2340 against a usable 2214 counts as shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            show = realSize.y != size.y;
        } else {
            // Before API 17 there is no real size to compare, so the bar is assumed shown when the
            // device has neither a hardware menu key nor a hardware back key.
            boolean menu = ViewConfiguration.get(this).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            show = !menu && !back;
        }
        return show;
    }
}
