/*
 * Lets the user pick a cover for a video made of scenes: no cover, a still photo, or a frame taken
 * from the video. newInstance stores the scenes in WeakDataHolder and passes the aspect ratio and
 * current cover info as extras, and onCreate reads them back, finishing at once if there are no
 * scenes. The three radio buttons only set mCoverStatus and switch which views are visible; onSure
 * turns that status into changes on mCoverInfo, with the video case taking a snapshot off the main
 * thread and reporting back through mHandler. onBackPressed returns mCoverInfo as the activity
 * result only when mIsChange is set. While the video plays its position scrolls the thumbnail
 * timeline, and dragging the timeline while paused seeks the player.
 */
package com.dalrivio.publik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.BitmapUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.publik.listener.PreviewPositionListener;
import com.dalrivio.publik.listener.ScrollViewListener;
import com.dalrivio.publik.model.MediaCoverInfo;
import com.dalrivio.publik.picture.EditPictureActivity;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.ui.edit.ThumbNailLineGrop;
import com.dalrivio.publik.ui.widgets.TimeHorizontalScrollView;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.WeakDataHolder;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class CoverActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult branches on: CODE_FOR_COVER for the media picker,
     * CODE_FOR_COVER_CROP for every EditPictureActivity launch.
     */
    public static final int CODE_FOR_COVER = 612;
    public static final int CODE_FOR_COVER_CROP = 613;


    /**
     * Intent extra key for the aspect ratio (width divided by height), written by newInstance and
     * read in onCreate.
     */
    public static final String ASP = "asp";
    public PreviewFrameLayout mPlayerContainer;
    /**
     * Each listener receives the position in milliseconds from notifyPosition, in SparseArray
     * index order.
     */
    public SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();
    public VirtualVideoView mVirtualVideoView;

    /**
     * Width/height ratio: above 1 is landscape. It sizes the preview container, the player and the
     * snapshot bitmap, and is passed to EditPictureActivity.
     */
    public float mAsp = 0f;
    public List<Scene> mScenes = new ArrayList<>();
    public ThumbNailLineGrop mNailLine;
    public TimeHorizontalScrollView mHsvThumb;

    /**
     * Stays null until loadVideo runs the first time the video mode is shown, which is why stop
     * and onDestroy check it.
     */
    public VirtualVideo mVirtualVideo;
    /**
     * The player reports seconds as a float; this converts them to milliseconds and gives 0 once
     * onDestroy has cleared the view.
     */
    public int getCurrentPosition() {
        return mVirtualVideoView != null ? Utils.s2ms(mVirtualVideoView.getCurrentPosition()) : 0;
    }

    /**
     * 设置时间轴宽度
     *
     * @param duration 总时长 ms
     */
    private void setThumbWidth(int duration) {
        int widthPixels = CoreUtils.getMetrics().widthPixels;

        int mBgWidth = (int) Math.ceil(Utils.ms2s(duration) / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);

        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(mBgWidth);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        params.width = widthPixels + mBgWidth;
        mNailLine.setLayoutParams(params);
    }

    /**
     * Gates whether onBackPressed delivers a result. It is set by onSure and by a new photo, and
     * is never reset.
     */
    public boolean mIsChange = false;

    /**
     * A new object filled through setData from the received extra. This object is the one edited
     * and sent back as the result.
     */
    public MediaCoverInfo mCoverInfo;

    public RelativeLayout mRlNoCover;
    public ExtRoundRectSimpleDraweeView mIvCover;
    public LinearLayout mLlScroll;
    public LinearLayout mLlCoverEdit;

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        Intent intent = getIntent();
        MediaCoverInfo coverInfo = intent.getParcelableExtra("extra_cover");
        mCoverInfo = new MediaCoverInfo();
        mCoverInfo.setData(coverInfo);

        // Falls back to the field's initial 0 when the caller passed no ratio.
        mAsp = intent.getFloatExtra(ASP, mAsp);
        // The scenes arrive through WeakDataHolder, not the intent. If there are none, the
        // activity finishes before any views are bound, so initView, initVideo and init never run.
        List<Scene> scenes = WeakDataHolder.getInstance().getData("intent_extra_scene");
        if (scenes != null && scenes.size() > 0) {
            mScenes.addAll(scenes);
        } else {
            finish();
            return;
        }
        // Order matters: initView binds the views, initVideo attaches listeners to them, and init
        // may call videoUI, whose loadVideo needs mVirtualVideoView to be bound.
        initView();
        initVideo();
        init();

    }

    /**
     * Restores the saved state. Any existing photo is loaded into the preview even when the cover
     * is a video. A null cover selects none, the video flag selects video, and anything else
     * selects photo. setChecked does not fire the buttons' click listeners, so the matching UI
     * method is called directly.
     */
    private void init() {
        mNailLine.setSceneList(mScenes);
        if (!TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            GlideUtils.setCover(mIvCover, mCoverInfo.getPhotoPath(), false, mIvCover.getWidth(), mIvCover.getHeight(), 1);
        }
        if (mCoverInfo.getCover() == null) {
            noCoverUI();
            ((RadioButton) $(R.id.btn_cover_none)).setChecked(true);
        } else {
            if (mCoverInfo.isCoverVideo()) {
                videoUI();
                ((RadioButton) $(R.id.btn_cover_video)).setChecked(true);

            } else {
                photoUI();
                ((RadioButton) $(R.id.btn_cover_photo)).setChecked(true);
            }
        }
        mPlayerContainer.setAspectRatio(mAsp);
    }

    /**
     * Total length in milliseconds. loadVideo sets it from the scene sum and onPlayerPrepared sets
     * it again from the built video. It is 0 before loading, so seekTo clamps every position to 0
     * until then.
     */
    public int mDuration;

    private void initVideo() {
        mVirtualVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                mNailLine.startLoadPicture();
                int pos = Utils.s2ms(position);
                mHsvThumb.appScrollTo(mHsvThumb.getScrollX(pos), false);
                notifyPosition(pos);
            }

            @Override
            public void onPlayerPrepared() {
                // Once prepared, the player seeks to the previously chosen cover frame; a cover
                // time of 2.5 s becomes a seek to 2500 ms.
                mDuration = Utils.s2ms(mVirtualVideo.getDuration());

                seekAndScroll(Utils.s2ms(mCoverInfo.getCoverTime()));

            }


            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + ">>>" + extra);
                // Logs the error, then returns whatever the default listener implementation
                // returns.
                return super.onPlayerError(what, extra);
            }

            @Override
            public void onPlayerCompletion() {
            }
        });
        // Only the data getters do anything here: they hand the strip the scene list and the
        // scroll view. Every event callback is left empty.
        mNailLine.setListener(new ThumbNailLineGrop.OnThumbNailListener() {

            @Override
            public void onScene(int position) {
            }

            @Override
            public void onSeek(int pos) {
            }

            @Override
            public List<Scene> getSceneList() {
                return mScenes;
            }

            @Override
            public TimeHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public void onLeft(int left) {

            }

            @Override
            public void onUp(boolean isVideo, int position) {
            }

            @Override
            public void onLong() {
            }

            @Override
            public void onTransition(int position) {
            }
        });
    }

    /**
     * Tapping the player toggles between pause and start.
     */
    private void play() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /**
     * context must be an Activity, since it is cast to one to start for a result. The scenes are
     * stored under the key that onCreate reads, and the holder is cleared in onDestroy.
     */
    public static void newInstance(Context context, List<Scene> scenes, float asp, MediaCoverInfo coverInfo, int requestCode) {
        Intent intent = new Intent(context, CoverActivity.class);
        intent.putExtra(ASP, asp);
        intent.putExtra("extra_cover", coverInfo);
        WeakDataHolder.getInstance().saveData("intent_extra_scene", scenes);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * what codes for mHandler: 1 carries an edited photo path, 2 carries a saved snapshot path or
     * null.
     */
    public final int MSG_COVER_PHOTO = 1;
    public final int MSG_COVER_VIDEO = 2;

    /**
     * Built during construction on the main thread, so messages sent from the snapshot worker are
     * handled on the UI thread. Every message first dismisses the loading dialog.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            SysAlertDialog.cancelLoadingDialog();
            if (msg.what == MSG_COVER_PHOTO) {
                String path = (String) msg.obj;
                // An empty or null path leaves the current photo and the edit bar unchanged.
                if (!TextUtils.isEmpty(path)) {
                    mCoverInfo.setPhotoPath(path);
                    mIsChange = true;
                    GlideUtils.setCover(mIvCover, mCoverInfo.getPhotoPath(), false, mIvCover.getWidth(), mIvCover.getHeight(), 1);
                    mLlCoverEdit.setVisibility(View.VISIBLE);
                }
            } else if (msg.what == MSG_COVER_VIDEO) {
                String path = (String) msg.obj;
                if (!TextUtils.isEmpty(path)) {
                    // The snapshot becomes a caption filling the whole frame (normalized rect
                    // 0..1) for COVER_TIME, and the current position in seconds is recorded as the
                    // cover time.
                    CaptionLiteObject captionLiteObject = new CaptionLiteObject(null, path);
                    captionLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
                    captionLiteObject.setTimelineRange(0, EditValueUtils.COVER_TIME);
                    mCoverInfo.setCover(captionLiteObject);
                    mCoverInfo.setCoverVideo(true);
                    mCoverInfo.setCoverTime(Utils.ms2s(getCurrentPosition()));
                    mCoverInfo.setChange(true);
                }
                // Runs even when the path is null. The screen still closes, and because onSure
                // already set mIsChange, the unchanged cover info is returned.
                onBackPressed();
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void initView() {
        TextView btnExport = $(R.id.btnExport);
        btnExport.setVisibility(View.VISIBLE);

        TextView titleView = $(R.id.tvTitle);
        titleView.setText(getString(R.string.cover));
        titleView.setVisibility(View.VISIBLE);
        // Close goes straight to onBackPressed, so it returns a result only if something earlier
        // set mIsChange.
        $(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnExport.setText(getString(R.string.save));
        // Save and btn_back both go through onSure, which commits the selected mode.
        $(R.id.btnExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        mIvCover = $(R.id.iv_cover);
        mHsvThumb = $(R.id.hsv_timeline);
        mNailLine = $(R.id.thumbnail);
        mPlayerContainer = $(R.id.pfl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mRlNoCover = $(R.id.rl_cover);
        mLlCoverEdit = $(R.id.ll_edit);
        mLlScroll = $(R.id.ll_scroll);
        $(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo and cover are cleared only when a photo exists, but the preview and
                // edit bar are reset either way.
                if (!TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                    mCoverInfo.setPhotoPath(null);
                    mCoverInfo.setCover(null);
                    mCoverInfo.setChange(true);
                }
                GlideUtils.setCover(mIvCover, "", false, mIvCover.getWidth(), mIvCover.getHeight(), 1);
                mLlCoverEdit.setVisibility(View.GONE);
            }
        });
        $(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mCoverInfo.getPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    // Edit and add-text open EditPictureActivity on the current photo with
                    // different mode arguments. Both results return under CODE_FOR_COVER_CROP.
                    EditPictureActivity.newInstance(CoverActivity.this, path, mAsp, getString(R.string.cover), 0, true, CODE_FOR_COVER_CROP);
                }
            }
        });
        $(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the media picker, whose result onActivityResult forwards to
                // EditPictureActivity.
                SelectMediaActivity.appendMedia(CoverActivity.this, true, 2, 1, CODE_FOR_COVER);
            }
        });
        $(R.id.btn_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = mCoverInfo.getPhotoPath();
                if (!TextUtils.isEmpty(path)) {
                    EditPictureActivity.newInstance(CoverActivity.this, path, mAsp, getString(R.string.cover), 2, true, CODE_FOR_COVER_CROP);
                }
            }
        });
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview opens the picker only while no photo is set.
                if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
                    SelectMediaActivity.appendMedia(CoverActivity.this, true, 2, 1, CODE_FOR_COVER);
                }
            }
        });
        $(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSure();
            }
        });
        mHsvThumb.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollValue, boolean isScroll, boolean isSeek) {
                if (isScroll) {
                    pause();
                }
                if (!isPlaying()) {
                    seekTo(mHsvThumb.getProgress());
                    if (isSeek) {
                        mNailLine.startLoadPictureSeek();
                    } else {
                        mNailLine.startLoadPicture(2);
                    }
                    notifyPosition(getCurrentPosition());
                }
            }
        });
        $(R.id.btn_cover_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode buttons only switch the layout and mCoverStatus. Nothing is stored in
                // mCoverInfo until onSure.
                videoUI();
            }
        });
        $(R.id.btn_cover_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoUI();
            }
        });
        $(R.id.btn_cover_none).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noCoverUI();
            }
        });
    }

    /**
     * 0 means no cover, 1 video frame, 2 photo. It is set by noCoverUI, videoUI and photoUI and
     * read by onSure.
     */
    public int mCoverStatus = 0;

    /**
     * Marks the result as changed, then applies the selected mode. The video mode finishes
     * asynchronously through mHandler; the other two modes close right away.
     */
    private void onSure() {
        mIsChange = true;
        if (mCoverStatus == 1) {
            pause();
            SysAlertDialog.showLoadingDialog(CoverActivity.this, getString(R.string.loading));
            ThreadPoolUtils.executeEx(new Runnable() {
                @Override
                public void run() {

                    // The long side is 1920 px. An aspect of 16/9 gives 1920 x 1080 and 9/16 gives
                    // 1080 x 1920. An aspect of exactly 1 takes the else branch, giving 1920 x
                    // 1920.
                    VirtualVideo.Size size = new VirtualVideo.Size(0, 0);
                    if (mAsp > 1) { //宽
                        size.width = 1920;
                        size.height = (int) (1920f / mAsp);
                    } else { //高
                        size.width = (int) (mAsp * 1920f);
                        size.height = 1920;
                    }

                    Bitmap bmp = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
                    if (mVirtualVideo.getSnapshot(CoverActivity.this, Utils.ms2s(getCurrentPosition()), bmp, true)) {//获取指定时间的快照（精准）
                        String path = getCoverPath();
                        try {
                            BitmapUtils.saveBitmapToFile(bmp, true, 100, path);
                            // The bitmap is recycled only after it has been written, and then the
                            // file path is posted to the handler.
                            bmp.recycle();
                            mHandler.obtainMessage(MSG_COVER_VIDEO, path).sendToTarget();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // no cover file: the handler still closes the dialog and the screen
                            mHandler.obtainMessage(MSG_COVER_VIDEO, null).sendToTarget();
                        }
                    } else {
                        bmp.recycle();
                        // If the snapshot fails, the bitmap is freed and a null path tells the
                        // handler to close without a new cover.
                        mHandler.obtainMessage(MSG_COVER_VIDEO, null).sendToTarget();
                    }


                }
            });


        } else if (mCoverStatus == 2) {
            pause();
            // The photo mode wraps the chosen photo as a full-frame caption. With no photo, the
            // cover becomes null, which init later reads as no cover.
            String path = mCoverInfo.getPhotoPath();
            if (!TextUtils.isEmpty(path)) {
                CaptionLiteObject captionLiteObject = new CaptionLiteObject(null, path);
                captionLiteObject.setShowRectF(new RectF(0, 0, 1, 1));
                captionLiteObject.setTimelineRange(0, EditValueUtils.COVER_TIME);
                mCoverInfo.setCover(captionLiteObject);
            } else {
                mCoverInfo.setCover(null);
            }
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setCoverTime(0);
            mCoverInfo.setChange(true);
            onBackPressed();
        } else {
            // No cover: the cover, video flag and time are cleared, and the change is still
            // reported.
            mCoverInfo.setCover(null);
            mCoverInfo.setCoverVideo(false);
            mCoverInfo.setCoverTime(0);
            mCoverInfo.setChange(true);
            onBackPressed();
        }
    }

    private String getCoverPath() {
        // Snapshot target: a png temp file name from PathUtils.
        return PathUtils.getTempFileNameForSdcard("Temp_virtual_cover", "png");
    }

    /**
     * Shows the photo preview and hides the player and timeline. The edit bar appears only when a
     * photo exists.
     */
    private void photoUI() {
        mCoverStatus = 2;

        mRlNoCover.setVisibility(View.GONE);
        mIvCover.setVisibility(View.VISIBLE);
        mVirtualVideoView.setVisibility(View.GONE);
        mLlScroll.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mCoverInfo.getPhotoPath())) {
            mLlCoverEdit.setVisibility(View.GONE);
        } else {
            mLlCoverEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The video is built lazily the first time this mode is shown. Later switches reuse it,
     * keeping the current position.
     */
    private void videoUI() {
        mCoverStatus = 1;
        if (mVirtualVideo == null) {
            loadVideo();
        }
        mRlNoCover.setVisibility(View.GONE);
        mIvCover.setVisibility(View.GONE);
        mVirtualVideoView.setVisibility(View.VISIBLE);
        mLlScroll.setVisibility(View.VISIBLE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    private void noCoverUI() {
        mCoverStatus = 0;
        mRlNoCover.setVisibility(View.VISIBLE);
        mIvCover.setVisibility(View.GONE);
        mVirtualVideoView.setVisibility(View.GONE);
        mLlScroll.setVisibility(View.GONE);
        mLlCoverEdit.setVisibility(View.GONE);
    }

    /**
     * Null-safe because onDestroy clears mVirtualVideoView.
     */
    private boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }


    private void pause() {
        if (mVirtualVideoView == null) return;
        mVirtualVideoView.pause();
    }


    private void stop() {
        if (mVirtualVideoView == null) return;
        if (mVirtualVideo == null) return;
        mVirtualVideoView.stop();
    }

    /**
     * Restarting near the end rewinds first. With a duration of 10000 ms and a position of 9950
     * ms, the gap of 50 is under 100, so playback starts from 0.
     */
    private void start() {
        if (mVirtualVideoView == null) return;
        int margin = 100;
        if (Math.abs(getCurrentPosition() - mDuration) < margin) {
            seekAndScroll(0);
        }
        mVirtualVideoView.start();
    }
    /**
     * Resets the player, then adds every scene while summing durations. Scenes of 3 s and 4.5 s
     * give mDuration 7500, which then sizes the timeline.
     */
    private void loadVideo() {
        if (mVirtualVideoView == null) return;

        if (mVirtualVideo == null) {
            mVirtualVideo = new VirtualVideo();
        } else {
            mVirtualVideo.reset();
        }
        mVirtualVideoView.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);
        mVirtualVideoView.setPreviewAspectRatio(mAsp);
        mPlayerContainer.setAspectRatio(mAsp);

        mDuration = 0;
        for (Scene scene : mScenes) {
            mVirtualVideo.addScene(scene);
            mDuration += Utils.s2ms(scene.getDuration());
        }
        setThumbWidth(mDuration);
        // A failed build is only logged, so the player stays empty.
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void seekAndScroll(int pos) {
        // Negative times become 0 before both the seek and the timeline scroll.
        int time = Math.max(0, pos);
        seekTo(time);
        mHsvThumb.appScrollTo(mHsvThumb.getScrollX(time), false);
    }
    private void seekTo(int position) {
        // Clamps the position to [0, mDuration]. For example, 12000 becomes 7500 for a 7500 ms
        // video, and any value becomes 0 before the video has loaded.
        position = Math.max(0, Math.min(position, mDuration));
        if (null != mVirtualVideoView) {
            mVirtualVideoView.seekTo(Utils.ms2s(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops playback before the view is cleaned up and the engine released. Then the whole
        // WeakDataHolder is cleared, not just the scenes.
        stop();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;

        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release(); //回收资源
            mVirtualVideo = null;
        }
        WeakDataHolder.getInstance().clear();
    }

    @Override
    public void onBackPressed() {
        // Without a change the activity closes with no result set, and the caller gets the default
        // canceled result.
        if (mIsChange) {
            Intent intent = new Intent();
            intent.putExtra("extra_cover", mCoverInfo);
            setResult(RESULT_OK, intent);
        }
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the activity leaves the foreground.
        pause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results chain: the picker returns album_result, its first path goes to
        // EditPictureActivity, and that result comes back here as picture_path and is posted to
        // mHandler.
        if (requestCode == CODE_FOR_COVER_CROP) {
            if (resultCode == RESULT_OK && data != null) {
                final String path = data.getStringExtra("picture_path");
                mHandler.obtainMessage(MSG_COVER_PHOTO, path).sendToTarget();
            }

        } else if (requestCode == CODE_FOR_COVER) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> list = data.getStringArrayListExtra("album_result");
                if (list != null && list.size() > 0) {
                    // Only the first selected item is used. An empty or missing list does nothing.
                    EditPictureActivity.newInstance(CoverActivity.this, list.get(0), mAsp, getString(R.string.cover), 1, true, CODE_FOR_COVER_CROP);

                }
            }

        }

    }


    private void notifyPosition(int pos) {
        // Pushes the millisecond position to every registered listener. It is called both from
        // playback updates and from paused timeline seeks.
        if (mPositionListenerList == null) {
            return;
        }
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            mPositionListenerList.valueAt(i).onGetPosition(pos);
        }
    }
}
