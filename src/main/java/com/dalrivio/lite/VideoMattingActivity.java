/*
 * Previews the first video passed in the launch intent and lets the user change its background,
 * add music, set mix volumes and place overlay media on top, then export the result. initView
 * reads the media list and wires the views. init builds one Scene with a green background colour
 * and plays it in the VirtualVideoView through a VirtualVideo. loadData fills the background
 * strip, and initVolume wires the volume panel. Overlays are kept as CollageInfo entries in
 * mCollageInfos and edited one at a time through a single DragMediaView placed over the preview.
 * Whenever the preview is rebuilt (reload) or exported, addDataSource adds the same music, scene
 * and overlays.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationGroup;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.adapter.MattingBgAdapter;
import com.dalrivio.lite.analyzer.AnalyzerManager;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.database.HistoryMusicCloud;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AudioMusicInfo;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.model.ExtSceneParam;
import com.dalrivio.publik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.mvp.model.MySortModel;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.DragMediaView;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.MediaAnimHandler;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import e.p.b.e.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频抠像
 */
public class VideoMattingActivity extends LiteBaseActivity {
    /**
     * Request code for the media picker opened from the first background item. onActivityResult
     * applies the first returned path as the background.
     */
    public static final int REQUESTCODE_FOR_BG = 878;
    /**
     * onActivityResult reads a music result only for this request code. Both the local and the
     * video-sound entries launch the picker with it.
     */
    public static final int REQUSET_MUSICEX = 1000;
    public ExtTextView btnBg;
    public ExtTextView btnMusic;
    public ImageView btnPlay;
    public ImageView btnSound;
    public HighLightSeekBar mSeekBar;
    public TextView mCurTime;
    public TextView mTotalTime;
    /**
     * Media paths from the intent. Only the first one is used, both as the main video and as the
     * source when an overlay is copied.
     */
    public List<String> mPathList;
    public VirtualVideo mVirtualVideo;
    public VirtualVideoView mVirtualVideoView;
    /**
     * Holds only mScene. It is handed to AnalyzerManager.extraMedia each time the data source is
     * built.
     */
    public List<Scene> mSceneList = new ArrayList<>();
    public Scene mScene;
    public MySortModel mSortModel;
    public String mType;
    /**
     * Endpoint handed to MySortModel to fetch the background list.
     */
    public String mDataUrl = "https://api.sdk-host.example/appManage/app/aepsd/u/vklist";
    public MattingBgAdapter mImgAdapter;
    public RecyclerView mRvBg;
    public ArrayList<IStyle> mImageList = new ArrayList<>();
    /**
     * Media of the overlay added most recently. fixAnimPointF reads its keyframes from its tag,
     * and initDrag(CollageInfo) does nothing while it is null.
     */
    public MediaObject mCollMediaObject;
    /**
     * Duration of the built video in seconds. It sets the seek bar range and the end of each
     * overlay's time range.
     */
    public float mToTime = 0;
    public DragBorderLineView mDragBorderLineView;
    /**
     * Pixel width of the current keyframe's rotated box, set in initDragViewByAnim. fixAnimPointF
     * divides the dragged width by it to get the scale factor.
     */
    public float lastLinePx = 0;
    /**
     * Size of the overlay container in pixels, read again each time a drag view is built.
     * Normalized rects are multiplied by these values to get pixels.
     */
    public int previewWidth;
    public int previewHeight;
    /**
     * Written by setCurTime as whole seconds, reset to 0 on completion, and set to -1 once
     * onResume has resumed from it.
     */
    public int mLastPlayPostion;
    public RectF mShowRectF;
    public ExtSceneParam mParam;
    public MediaObject mMediaObject;
    public DragMediaView dragView;
    /**
     * The drag view's rotation with its sign flipped. It is stored on plain (non-keyframed) media
     * as their show angle.
     */
    public float mAngle;
    /**
     * Keyframe index chosen by initDragViewByAnim. fixAnimPointF uses it as the reference frame,
     * so it must be set before any drag on keyframed media.
     */
    public int nFrameIndex = 0;
    /**
     * True from export() until the export is cancelled. onResume skips seeking and playback while
     * it is set.
     */
    public boolean isExport = false;
    /**
     * The chosen music track, or null for the default. While it is null the audio volume row is
     * hidden and no music is added to the data source.
     */
    public Music mMusic;
    public ArrayList<CollageInfo> mCollageInfos = new ArrayList<>();
    /**
     * The overlay currently bound to dragView. Flip, delete and the next add act on it.
     */
    public CollageInfo mCurrentCollageInfo;
    public TextView tv_default;
    public SeekBar sbAudio;
    public TextView tvAudio;
    public TextView tvVideo;
    public TextView btnTitle;
    public LinearLayout llAudioFactor;
    public ImageView btnSure;
    public SeekBar sbarVideo;
    public ImageView btnCancel;
    public TextView tv_network;
    public TextView tv_local;
    public TextView tv_video;
    public TextView mTvMusicName;
    public String musicType;
    public TextView music_type;
    /**
     * The four music source labels. setTextSelect highlights one of them and greys the rest.
     */
    public TextView[] tVlists;
    public TextView selectTv;
    /**
     * Mix factors saved when the volume panel opens. The cancel button writes them back.
     */
    public int mTempAudioVolume;
    public int mTempVideoFactor;
    public MediaObject mMediaObjects;
    public FrameLayout mLinearWords;
    /**
     * Posting this message makes the drag view get built from the handler's queue instead of
     * inside onMixItemAdd itself.
     */
    public final int MSG_THUMB = 120;
    public final int MSG_REPLACE = 121;
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_THUMB:
                    onEditDrag();
                    break;
                case MSG_REPLACE:
                    break;
            }
            return false;
        }
    });

    /**
     * 贴纸 编辑
     */
    private void onEditDrag() {
        if (mCurrentCollageInfo != null) {
            initDrag(mCurrentCollageInfo);
        }
    }


    /**
     * Called only from onEditDrag, so collageInfo is always mCurrentCollageInfo here. The drag
     * view is rebuilt first, and then the overlay list is pushed to the analyzer and the collage
     * manager is updated.
     */
    private void initDrag(CollageInfo collageInfo) {
        if (mCollMediaObject == null) {
            return;
        }
        MediaObject mediaObject = collageInfo.getMediaObject();
        initDrag(mediaObject);

        AnalyzerManager.getInstance().extraCollage(mCollageInfos, false);
        CollageManager.udpate(mCurrentCollageInfo);
    }

    /**
     * Only one drag view exists at a time: any earlier one is detached and recycled first. A new
     * one is then built from either the keyframes or the static rect, its listeners are wired, and
     * it is added to the overlay container.
     */
    private void initDrag(final MediaObject mediaObject) {
        if (dragView != null) {
            mLinearWords.removeView(dragView);
            dragView.recycle();
            dragView = null;
        }
        // Sizes are read at call time, so the container must already be laid out; before layout
        // both are 0 and every pixel conversion below collapses to zero.
        previewWidth = mLinearWords.getWidth();
        previewHeight = mLinearWords.getHeight();
        int[] mWidth = new int[]{previewWidth, previewHeight};
        // Media with animation groups are edited against a keyframe. Other media use their single
        // show rect.
        if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
            initDragViewByAnim(mediaObject, mWidth);
        } else {
            initDragViewByRect(mediaObject, mWidth);
        }

        dragView.setCDeleBtn(true);
        dragView.setControl(true);
        dragView.setDelListener(new DragMediaView.onDelListener() {
            @Override
            public void onCopy() {
                mCurrentCollageInfo = null;
                try {
                    onMixItemAdd(new MediaObject(mPathList.get(0)));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDelete(DragMediaView dragMediaView) {
                removeDragView();
                onDeleteOCancelMix(dragView);
            }

            @Override
            public void onFlip() {
                // 水平翻转
                onFlipHorizontal();
            }
        });
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {
            // 上一次震动的时间
            private long nLastVibTime = 0;
            // Snap distance, in pixels, for showing the centre guide lines and for the vibration
            // movement check.
            private final int OFF_PIXIL = CoreUtils.dpToPixel(20);
            private int nLastX = 0;
            private int nLastY = 0;

            @Override
            public void onTouchUp() {
                if (mDragBorderLineView != null) {
                    mDragBorderLineView.drawHorLine(false);
                    mDragBorderLineView.drawVerLine(false);
                }
            }

            @Override
            public void onRectChange() {
                pauseVideo();
                if (dragView == null) {
                    return;
                }
                RectF rectF = dragView.getSrcRectF();
                if (mDragBorderLineView != null) {

                    int cw = mLinearWords.getWidth();

                    Point point = dragView.getCenter();
                    int off = cw / 2;
                    // Example: container width 1080 gives off 540. A centre x of 545 differs by 5,
                    // which is under OFF_PIXIL, so the line passed to drawHorLine is shown.
                    boolean localNearHorCenter = Math.abs(point.x - off) < OFF_PIXIL;
                    int newEditX = point.x;

                    mDragBorderLineView.drawHorLine(localNearHorCenter);

                    off = mLinearWords.getHeight() / 2;
                    boolean localNearVerCenter = Math.abs(point.y - off) < OFF_PIXIL;
                    int newEditY = point.y;
                    mDragBorderLineView.drawVerLine(localNearVerCenter);


                    // Vibration fires at most once per second, and only if the centre has moved
                    // more than OFF_PIXIL from where it last fired. This keeps a held position
                    // from buzzing again and again.
                    if ((localNearHorCenter || localNearVerCenter)) {
                        long nowVibTime = System.currentTimeMillis();
                        long del = nowVibTime - nLastVibTime;
                        if (del > 1000) {
                            if (Math.abs(nLastX - newEditX) > OFF_PIXIL
                                    || Math.abs(nLastY - newEditY) > OFF_PIXIL) {
                                nLastVibTime = nowVibTime;
                                nLastX = newEditX;
                                nLastY = newEditY;
                                Utils.onVibrator(VideoMattingActivity.this);
                            }
                        }
                    }
                }

                mShowRectF = rectF;
                int ang = dragView.getRotateAngle();
                // The sign is flipped for the media. initDragViewByRect flips getShowAngle back
                // when it builds the view, so the angle round-trips.
                mAngle = -ang;
                // Keyframed media get every keyframe rewritten by fixAnimPointF. Other media take
                // the rect and angle directly.
                if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
                    fixAnimPointF(ang, rectF);
                } else {
                    mediaObject.setShowAngle((int) mAngle);
                    mediaObject.setShowRectF(rectF);
                }
                // The media is refreshed before the view so the preview redraws with the new
                // placement.
                mediaObject.refresh();
                mVirtualVideoView.refresh();
            }

        });
        dragView.setMirrorListener(new DragMediaView.onMirrorListener() {
            @Override
            public void onMirror(DragMediaView dragMediaView, FlipType flipType) {
                // 水平翻转
                onFlipHorizontal();

            }
        });


        // 判断是否为贴纸，scene-Id 和view-id唯一
        dragView.setId(mScene.hashCode());

        mLinearWords.addView(dragView);


    }

    /**
     * Gets the overlay's rect in normalized units. If that rect is empty or exactly 1x1, it is
     * replaced with the full frame zoomed by 0.8 and written back to the media. Otherwise a
     * non-empty stored show rect takes priority. The result is converted to pixels for the drag
     * view.
     */
    private void initDragViewByRect(MediaObject mediaObject, int[] mWidth) {
        RectF rectF = MediaAnimHandler.getShowRectF(mediaObject,
                previewWidth, previewHeight);
        if (rectF.isEmpty() || (rectF.width() == rectF.height() && rectF.width() == 1f)) {
            // 居中缩小
            rectF = new RectF(0, 0, 1f, 1f);
            RectF tagret = MiscUtils.zoomRectF(rectF, 0.8f, 0.8f);
            mediaObject.setShowRectF(tagret);
            mediaObject.refresh();
            rectF = tagret;
        } else {
            RectF showRectF = mediaObject.getShowRectF();
            if (showRectF != null && !showRectF.isEmpty()) {
                rectF = showRectF;
            }
        }
        // Example: rect (0.1, 0.2, 0.5, 0.6) in a 1000x500 container gives (100, 100, 500, 300).
        Rect rect = rectF2Px(rectF, previewWidth, previewHeight);
        dragView = new DragMediaView(mLinearWords.getContext(), -mediaObject.getShowAngle(), mWidth, rect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Rebuilds the drag view around the keyframe in effect at the seek bar time. Its box comes
     * from the first animation group, and its line width comes from the keyframe's own object.
     */
    private void initDragViewByAnim(MediaObject mediaObject, int[] mWidth) {
        // 获取当前时间点 (the seek bar holds the exact position in milliseconds)
        float nCurTime = mSeekBar.getProgress() / 1000f;
        MediaAnimParam animParam = ((VideoOb) mediaObject.getTag())
                .getAnimParam();
        int count = animParam.getList().size();
        nFrameIndex = 0;
        // Counts keyframes whose time is at or before now, then steps back one. Example: times 0,
        // 1, 2 at 1.5s stops at 2, giving index 1. If every time is later, -1 is clamped to 0; if
        // none is later, count minus 1 is used.
        while (nFrameIndex < count) {
            if (animParam.getList().get(nFrameIndex).getAnimationObject()
                    .getAtTime() <= nCurTime) {
                nFrameIndex++;
            } else {
                break;
            }
        }
        nFrameIndex = Math.max(0, Math.min(count - 1, nFrameIndex - 1));
        MediaAnimParam.IFrame iframe = animParam.getList().get(nFrameIndex);

        // The keyframe's destination angle is the initial rotation of the drag view; unlike the
        // rect path, it is passed without a sign flip.
        float srcAngle = iframe
                .getDstAngle();


        // The box is taken from the first animation group at the same index. Its corners are
        // scaled to pixels and rotated by minus the angle about their midpoint.
        AnimationGroup dstGroup = mediaObject.getAnimGroupList().get(0);// 目标片段
        AnimationObject dstObj = dstGroup.getAnimationObjectList().get(nFrameIndex);

        // 初始化旋转后边框
        PointF srcLt = new PointF(dstObj.getLt().x * previewWidth,
                dstObj.getLt().y * previewHeight);
        PointF srcRb = new PointF(dstObj.getRb().x * previewWidth,
                dstObj.getRb().y * previewHeight);
        PointF center = new PointF((srcLt.x + srcRb.x) * 0.5f,
                (srcLt.y + srcRb.y) * 0.5f);


        Matrix matrix = new Matrix();
        matrix.setRotate(-srcAngle, center.x, center.y);
        float[] dstLt = new float[2];
        float[] dstRb = new float[2];

        float[] srcLtArray = new float[]{srcLt.x, srcLt.y};
        float[] srcRbArray = new float[]{srcRb.x, srcRb.y};

        // The two rotated diagonal corners are used directly as the Rect's edges.
        matrix.mapPoints(dstLt, srcLtArray);
        matrix.mapPoints(dstRb, srcRbArray);
        Rect rect = new Rect((int) dstLt[0], (int) dstLt[1], (int) dstRb[0], (int) dstRb[1]);

        // 线条
        AnimationObject obj = iframe.getAnimationObject();
        srcLt = new PointF(obj.getLt().x * previewWidth,
                obj.getLt().y * previewHeight);
        srcRb = new PointF(obj.getRb().x * previewWidth,
                obj.getRb().y * previewHeight);
        center = new PointF((srcLt.x + srcRb.x) * 0.5f,
                (srcLt.y + srcRb.y) * 0.5f);
        matrix = new Matrix();
        matrix.setRotate(-iframe.getAngle(), center.x, center.y);

        dstLt = new float[2];
        dstRb = new float[2];

        srcLtArray = new float[]{srcLt.x, srcLt.y};
        srcRbArray = new float[]{srcRb.x, srcRb.y};
        matrix.mapPoints(dstLt, srcLtArray);
        matrix.mapPoints(dstRb, srcRbArray);
        Rect rectLine = new Rect((int) dstLt[0], (int) dstLt[1], (int) dstRb[0], (int) dstRb[1]);
        lastLinePx = rectLine.width();

        dragView = new DragMediaView(mLinearWords.getContext(), srcAngle, mWidth, rect, FlipType.FLIP_TYPE_NONE);


    }

    /**
     * Re-fits every keyframe to a drag. It rebuilds the reference box for frame nFrameIndex and
     * measures how far the dragged rect's centre moved from it, the change in angle, and the width
     * ratio. Each keyframe copy is then passed through MediaAnimHandler.fixAnimPointFs, and the
     * copies replace the media's animation list.
     */
    private void fixAnimPointF(int angle, RectF rectF) {
        // 修正动画中的各个点
        MediaAnimParam animParam = ((VideoOb) mCollMediaObject.getTag())
                .getAnimParam();

        List<MediaAnimParam.IFrame> list = animParam.getList();
        int count = list.size();

        // The reference keyframe is the one picked by initDragViewByAnim. The keyframes are read
        // from the tag of the collage item being dragged.
        MediaAnimParam.IFrame iframe = list.get(nFrameIndex);
        // A copy is taken so the stored frame object itself is not altered.
        AnimationObject point = iframe.getAnimationObject().copy();
        Point lt = new Point((int) (point.getLt().x * previewWidth),
                (int) (point.getLt().y * previewHeight));
        Point rt = new Point((int) (point.getRt().x * previewWidth),
                (int) (point.getRt().y * previewHeight));
        Point rb = new Point((int) (point.getRb().x * previewWidth),
                (int) (point.getRb().y * previewHeight));
        Point lb = new Point((int) (point.getLb().x * previewWidth),
                (int) (point.getLb().y * previewHeight));

        float srcAngle = iframe.getAngle();
        PointF center = new PointF((lt.x + rb.x) * 0.5f,
                (lt.y + rb.y) * 0.5f);
        Matrix matrix = new Matrix();
        matrix.setRotate(-srcAngle, center.x, center.y);
        float[] dstLt = new float[2];
        float[] dstRb = new float[2];
        float[] srcLt = new float[]{lt.x, lt.y};
        float[] srcRb = new float[]{rb.x, rb.y};
        matrix.mapPoints(dstLt, srcLt);
        matrix.mapPoints(dstRb, srcRb);
        Rect rect = new Rect((int) dstLt[0], (int) dstLt[1], (int) dstRb[0], (int) dstRb[1]);
        // Example: a drag to 30 degrees from a frame angle of 10 gives 20.
        float offAngle = angle - srcAngle;

        // Scale factor. Example: width 0.4 of a 1000px preview is 400px; with lastLinePx 200, dis
        // is 2.0.
        float dis = rectF.width() * previewWidth;
        dis = dis / lastLinePx;

        // Example: a centre x of 0.5 in a 1000px preview is 500; with the reference centre at 450,
        // difX is 50.
        int difX = (int) (rectF.centerX() * previewWidth - rect.centerX());
        int difY = (int) (rectF.centerY() * previewHeight - rect.centerY());

        List<AnimationObject> animList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MediaAnimParam.IFrame iFrame = animParam.getList().get(i);
            AnimationObject fixObj = iFrame.getAnimationObject().copy();
            float fangle = MediaAnimHandler.fixAnimPointFs(i, fixObj, difX, difY, previewWidth, previewHeight, offAngle, iFrame.getAngle(), dis);
            // The returned angle is stored on the frame itself, while the corrected points go only
            // into the copied list.
            iFrame.setDstAngle(fangle);
            animList.add(fixObj);
        }
        mCollMediaObject.setAnimationObjectList(animList);
    }


    /**
     * Multiplies each edge by the container size. The cast to int truncates toward zero.
     */
    private Rect rectF2Px(RectF dst, int playerWidth, int playerHeight) {
        return new Rect((int) (dst.left * playerWidth),
                (int) (dst.top * playerHeight), (int) (dst.right * playerWidth),
                (int) (dst.bottom * playerHeight));

    }

    /**
     * Always detaches the given view and clears dragView. The current overlay is removed from the
     * list by id (first match only) and from CollageManager. Returns true only when there was a
     * current overlay to remove.
     */
    public boolean onDeleteOCancelMix(DragMediaView mDragMediaView) {
        pauseVideo();
        if (mDragMediaView != null) {
            mLinearWords.removeView(mDragMediaView);
            mDragMediaView.recycle();
        }
        boolean doit = false;
        if (mCurrentCollageInfo != null) {
            for (int i = 0; i < mCollageInfos.size(); i++) {
                if (mCollageInfos.get(i).getId() == mCurrentCollageInfo.getId()) {
                    mCollageInfos.remove(i);
                    break;
                }
            }
            CollageManager.remove(mCurrentCollageInfo);
            mVirtualVideoView.refresh();
            mCurrentCollageInfo = null;
            doit = true;
        }
        dragView = null;
        return doit;
    }

    /**
     * Colour that setStatusBar would use; it is unused while full-screen mode is on.
     */
    @Override
    public int getStatusBarColor() {
        return R.color.black;
    }

    @Override
    public boolean isUseBlackFontWithStatusBar() {
        return false;
    }

    /**
     * Returning true makes setStatusBar use full screen instead of a coloured status bar.
     */
    @Override
    public boolean isUseFullScreenMode() {
        return true;
    }

    /**
     * Runs only on API 23 and later. onCreate calls it before super.onCreate.
     */
    private void setStatusBar() {
        // 兼容沉浸式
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

    /**
     * In landscape it toggles the vertical part of the flip and keeps the horizontal part; in
     * portrait it does the opposite. Example: NONE becomes VERTICAL in landscape and HORIZONTAL in
     * portrait. The result is copied to the current overlay's media.
     */
    public void onFlipHorizontal() {
        if (dragView == null || mCurrentCollageInfo == null) {
            return;
        }
        boolean isLand = isLand();
        FlipType type = dragView.getFlipType();
        if (isLand) {
            if (type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == type) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (FlipType.FLIP_TYPE_VERTICAL == type) {
                dragView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            }
        } else {
            // 竖屏
            if (type == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL);
            } else if (type == FlipType.FLIP_TYPE_VERTICAL) {
                dragView.setFlipType(FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL);
            } else if (type == FlipType.FLIP_TYPE_HORIZONTAL) {
                dragView.setFlipType(FlipType.FLIP_TYPE_NONE);
            } else {
                dragView.setFlipType(FlipType.FLIP_TYPE_HORIZONTAL);
            }
        }

        mCurrentCollageInfo.getMediaObject().setFlipType(dragView.getFlipType());
        mCurrentCollageInfo.getMediaObject().refresh();
        mVirtualVideoView.refresh();
    }

    /**
     * Orientation is taken from the main video's show angle, not from the overlay. The range is 45
     * to 135 and 225 to 315 inclusive. Example: 300 gives diff 30, so landscape; 0 and 180 give
     * portrait.
     */
    private boolean isLand() {
        // 角度接近90°或270°时视为横向
        boolean isLand = true;
        int angle = mMediaObject.getShowAngle() % 360;
        if (Math.abs(angle - 90) > 45) {
            int diff = angle - 270;
            if (Math.abs(diff) > 45) {
                isLand = false;
            }
        }
        return isLand;
    }

    /**
     * Both initView and init can call finish() (no media, or the media could not be added), so
     * each step is checked before the next runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setStatusBar();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_matting);
        initView();
        // initView finishes the screen without media; nothing is left to set up then.
        if (isFinishing()) {
            return;
        }
        init();
        if (isFinishing()) {
            return;
        }

        loadData();
        initVolume();
        mLinearWords.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * Starts the analyzer and builds a single-media scene from the first path. It ensures the
     * scene carries an ExtSceneParam tag, then builds the player and sizes the seek bar to the
     * duration.
     */
    private void init() {
        AnalyzerManager.getInstance().startSegment(null);
        mVirtualVideo = new VirtualVideo();
        mScene = new Scene();
        try {
            mScene.addMedia(mPathList.get(0));
            mSceneList.add(mScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            finish();
            return;
        }
        Object object = mScene.getTag();
        if (object instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) object;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }
        // The green is set on both the scene and its param. setStyle later resets the param colour
        // to -1.
        mScene.setBackground(ContextCompat.getColor(VideoMattingActivity.this, R.color.veliteuisdk_matting_green));
        mParam.setColor(ContextCompat.getColor(VideoMattingActivity.this, R.color.veliteuisdk_matting_green));

        // The scene is updated before it is added and built. The analyzer gets the scene list in
        // non-export mode.
        mVirtualVideo.updateScene(mScene, true);
        try {
            mVirtualVideo.addScene(mScene);
            AnalyzerManager.getInstance().extraMedia(mSceneList, false);
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

        // Duration is in seconds. The seek bar max is Utils.s2ms of it, while progress is written
        // as time times 1000 in onGetCurrentPosition.
        mToTime = mVirtualVideo.getDuration();
        mTotalTime.setText(DateTimeUtils.stringForMillisecondTime((long) (mToTime * 1000), true, true));
        int so = Utils.s2ms(mToTime);
        mSeekBar.setMax(so);
        // This first media of the scene is the main video; isLand reads it.
        mMediaObject = mScene.getAllMedia().get(0);
    }

    private void loadData() {

        // Only onData acts. It rebuilds the list with two fixed entries first, local pick and
        // transparent, followed by the fetched styles. Those two indexes match the position 0 and
        // 1 branches in the item click handler.
        mSortModel = new MySortModel(new MySortModel.SortAndDataCallBack() {
            @Override
            public void onSuccess(List lists) {

            }

            @Override
            public void onSort(ArrayList<ISortApi> list) {

            }

            @Override
            public void onData(List list, String name) {

                if (mImageList == null) {
                    mImageList = new ArrayList<>();
                } else {
                    mImageList.clear();
                }

                IStyle style_local = new IStyle();
                style_local.setDrawableId(R.drawable.icon_48_music);
                style_local.setName(getString(R.string.veliteuisdk_local));
                IStyle style_transparent = new IStyle();
                style_transparent.setDrawableId(R.drawable.vepub_transparent);
                style_transparent.setName(getString(R.string.veliteuisdk_transparent));
                mImageList.add(style_local);
                mImageList.add(style_transparent);
                mImageList.addAll(list);
                mImgAdapter.addAll(mImageList, 1);

                // Two or fewer items means the fetch added nothing beyond the fixed entries.
                if (mImageList.size() <= 2) {//无数据时
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
            }
        }, null, mDataUrl, mType);
        mSortModel.getBackgroundData("0");
    }

    /**
     * Wires the volume panel. The sliders change the mix factors live, so the confirm button only
     * closes the panel; the cancel button also writes back the values saved in onVolumeClick.
     */
    private void initVolume() {
        btnSound = (ImageView) $(R.id.btnSound);
        btnSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onVolumeClick();
            }
        });
        btnTitle = (TextView) $(R.id.tvBottomTitle);
        btnTitle.setText(getString(R.string.volume));
        btnSure = (ImageView) $(R.id.ivSure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeBack();
            }
        });
        btnCancel = (ImageView) $(R.id.ivCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volumeBack();

                // The saved values are restored after the panel closes, undoing any slider moves.
                MediaObject videoOb = mScene.getAllMedia().get(0);
                videoOb.setMixFactor(mTempVideoFactor);

                if (mMusic != null) {
                    mMusic.setMixFactor(mTempAudioVolume);
                }

            }
        });
        llAudioFactor = (LinearLayout) $(R.id.llAudioFactor);
        sbarVideo = (SeekBar) $(R.id.sbarVideo);
        sbarVideo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are applied, so setProgress in onVolumeClick does not write a
                // factor.
                if (fromUser) {
                    MediaObject videoOb = mScene.getAllMedia().get(0);
                    videoOb.setMixFactor(progress);
                    tvVideo.setText(Integer.toString(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playVideo();
            }
        });


        sbAudio = (SeekBar) $(R.id.sbAudio);
        sbAudio.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The audio slider changes nothing when no music is chosen.
                if (fromUser) {
                    if (mMusic != null) {
                        mMusic.setMixFactor(progress);
                        tvAudio.setText(Integer.toString(progress));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playVideo();
            }
        });
        // These labels are found last; they are read only inside listeners, which run after this
        // method has returned.
        tvVideo = (TextView) $(R.id.tvVideo);
        tvAudio = (TextView) $(R.id.tvAudio);
    }

    /**
     * Shows the volume panel in place of the operation panel. It saves the current factors for
     * cancel, and shows the music row only when music exists.
     */
    private void onVolumeClick() {
        $(R.id.audioVolumeParent).setVisibility(View.VISIBLE);
        $(R.id.operationPanel).setVisibility(View.GONE);
        MediaObject videoOb = mScene.getAllMedia().get(0);
        mTempVideoFactor = videoOb.getMixFactor();
        sbarVideo.setProgress(mTempVideoFactor);
        tvVideo.setText(Integer.toString(mTempVideoFactor));

        if (mMusic == null) {
            llAudioFactor.setVisibility(View.GONE);
        } else {
            mTempAudioVolume = mMusic.getMixFactor();
            llAudioFactor.setVisibility(View.VISIBLE);
            sbAudio.setProgress(mTempAudioVolume);
            tvAudio.setText(Integer.toString(mTempAudioVolume));
        }
    }

    private void volumeBack() {
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        $(R.id.operationPanel).setVisibility(View.VISIBLE);
    }

    /**
     * Adds media as an overlay. It is 30% of the container wide, with a height chosen so the pixel
     * aspect ratio matches the media. It is placed on the current overlay's centre, or at random
     * when there is none, and spans the whole timeline. Does nothing if the screen is no longer
     * running.
     */
    private void onMixItemAdd(MediaObject collItem) {
        if (!isRunning) {
            mCurrentCollageInfo = null;
            return;
        }
        RectF rectF = new RectF(0, 0, 0.3F, 0.3F);
        float aspect = collItem.getWidth() / (collItem.getHeight() + 0.0f);
        // Example: a 1080x1920 container and a 16:9 media give 324px wide, 182.25px tall, so
        // bottom is about 0.095.
        rectF.bottom = (mLinearWords.getWidth() * rectF.width())
                / aspect / mLinearWords.getHeight();
        RectF newShowRectF = null;
        if (mCurrentCollageInfo != null && mCurrentCollageInfo.getMediaObject() != null) {
            newShowRectF = mCurrentCollageInfo.getMediaObject().getShowRectF();
        }
        if (newShowRectF == null || newShowRectF.isEmpty()) {
            // The random offset keeps the rect inside the frame, since x stays below 1 minus its
            // width.
            float x = (float) (Math.random() * (1 - rectF.right));

            float y = (float) (Math.random() * (1 - rectF.bottom));
            rectF.offset(x, y);
        } else {
            rectF.offset(newShowRectF.centerX() - rectF.centerX(),
                    newShowRectF.centerY() - rectF.centerY());
        }

        collItem.setShowRectF(rectF);

        collItem.setBlendEnabled(true);
        float startTime = 0;
        float froms = startTime;
        float to = mToTime;
        // Example: a 20s overlay on a 12.5s video plays from 0 to 12.5.
        collItem.setTimeRange(froms, Math.min(collItem.getIntrinsicDuration(), to));
        if (collItem.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            collItem.setClearImageDefaultAnimation(true);
        }
        collItem.setTimelineRange(0, to);

        // A new CollageInfo gets timeline bounds from Utils.s2ms and the media's hash code. An
        // existing one has its media replaced.
        if (mCurrentCollageInfo == null) {
            mCurrentCollageInfo = new CollageInfo(collItem, null, new SubInfo(Utils.s2ms(collItem.getTimelineFrom())
                    , Utils.s2ms(collItem.getTimelineTo()), collItem.hashCode()));

        } else {
            mCurrentCollageInfo.setMedia(collItem, null);
        }

        mCollageInfos.add(mCurrentCollageInfo);
        // All overlays are reloaded into the video after the list changes.
        CollageManager.loadMix(mVirtualVideo, mCollageInfos);

        // Checked again because loadMix runs in between. The drag view is built only via
        // MSG_THUMB, after mCollMediaObject is set.
        if (isRunning) {
            mCollMediaObject = collItem;
            mHandler.sendEmptyMessage(MSG_THUMB);
        } else {
            mCurrentCollageInfo = null;
        }
    }

    /**
     * Finishes at once when the intent has no media list. Otherwise it finds the views and wires
     * the player, seek bar, background list and music source listeners.
     */
    private void initView() {
        initDemoTitleBar(R.string.veliteuisdk_video_matting);
        // 获取数据
        mPathList = getIntent().getStringArrayListExtra("extra_media_list");
        if (mPathList == null || mPathList.size() <= 0) {
            finish();
            return;
        }
        mCurTime = (TextView) $(R.id.tvCurTime);
        mTotalTime = (TextView) $(R.id.tvTotalTime);
        tv_default = (TextView) $(R.id.tv_default);
        tv_network = (TextView) $(R.id.tv_network);
        tv_local = (TextView) $(R.id.tv_local);
        tv_video = (TextView) $(R.id.tv_video);
        mTvMusicName = (TextView) $(R.id.tv_music_name);
        music_type = (TextView) $(R.id.music_type);
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};
        mVirtualVideoView = (VirtualVideoView) $(R.id.epvPreview);
        btnBg = (ExtTextView) $(R.id.btnBackground);
        btnBg.setSelected(true);
        btnMusic = (ExtTextView) $(R.id.btnMusic);
        btnPlay = (ImageView) $(R.id.btnPlay);
        mSeekBar = (HighLightSeekBar) $(R.id.sbEditor);
        mRvBg = (RecyclerView) $(R.id.recyclerView);


        mDragBorderLineView = (DragBorderLineView) $(R.id.dblView);
        mLinearWords = (FrameLayout) $(R.id.linear_words);
        // Logs touch and overlay rects only. It returns false so the touch is not consumed here.
        mLinearWords.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int h = mLinearWords.getHeight();
                int w = mLinearWords.getWidth();
                Log.e(TAG, "<>===<>" + event.getX() * 1.0f / w + "<><><>" + event.getY() * 1.0f / h);
                for (int i = 0; i < mCollageInfos.size(); i++) {
                    Log.e(TAG, "i===>" + i + "<><><>" + mCollageInfos.get(i).getMediaObject().getClipRect()
                            + "<><><>" + mCollageInfos.get(i).getMediaObject().getClipRectF() + "<><>" + mCollageInfos.get(i).getMediaObject().getShowRectF());

                }
                Log.e(TAG, "<>==<>" + event.getX() + "<><>==<>" + event.getY() + "===" + event.getRawX());
                return false;
            }
        });

        mVirtualVideoView
                .setOnPlaybackListener(new PlayerControl.PlayerListener() {

                    @Override
                    public void onPlayerPrepared() {
                        // Once prepared, the loading dialog closes and playback starts.
                        SysAlertDialog.cancelLoadingDialog();
                        playVideo();
                        // 修正视频水印位置
                        fixWatermarkRect();
                    }

                    @Override
                    public void onPlayerCompletion() {
                        // At the end, playback resets to the start and stays paused.
                        mLastPlayPostion = 0;
                        pauseVideo();
                        setCurTime(0);
                        mSeekBar.setProgress(0);
                    }

                    @Override
                    public void onGetCurrentPosition(float time) {
                        // Player time is in seconds. Example: 3.2 becomes 3200 for the label and
                        // the seek bar.
                        final int ms = (int) (time * 1000);
                        setCurTime(ms);
                        mSeekBar.setProgress(ms);
                    }

                    @Override
                    public boolean onPlayerError(int errorType, int extra) {
                        SysAlertDialog.cancelLoadingDialog();
                        // Shows an error dialog and returns false.
                        SysAlertDialog.showAlertDialog(VideoMattingActivity.this, "", getString(R.string.veliteuisdk_preview_error),
                                getString(R.string.veliteuisdk_sure), null, null, null);
                        return false;
                    }
                });

        btnBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBg();
            }
        });
        btnMusic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onMusic();
            }
        });
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                if (mVirtualVideoView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds and is converted to seconds before
                    // seeking. Example: 2750 gives 2.75.
                    float time = progress * 1.0f / 1000;
                    mVirtualVideoView.seekTo(time);
                    setCurTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses while the user drags the seek bar and resumes on release.
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                playVideo();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvBg.setLayoutManager(linearLayoutManager);
        mImgAdapter = new MattingBgAdapter(this);
        mImgAdapter.setOnItemClickListener(new OnItemClickListener<IStyle>() {
            @Override
            public void onItemClick(int position, IStyle iStyle) {
                if (mVirtualVideoView.isPlaying()) {
                    pauseVideo();
                }
                if (position == 1) {
                    // This call comes first because setStyle sets the param colour to -1; the
                    // green is then written back over it.
                    setStyle(null);
                    mScene.setBackground(ContextCompat.getColor(VideoMattingActivity.this, R.color.veliteuisdk_matting_green));
                    mParam.setColor(ContextCompat.getColor(VideoMattingActivity.this, R.color.veliteuisdk_matting_green));
                    mVirtualVideo.updateScene(mScene, true);
                } else if (position == 0) {
                    SelectMediaActivity.appendMedia(VideoMattingActivity.this, true, 0, 1, REQUESTCODE_FOR_BG);
                } else {
                    String path = iStyle.getLocalPath();
                    if (TextUtils.isEmpty(path)) {
                        mImgAdapter.startDown(position);
                    } else {
                        setStyle(path);
                    }
                }

                playVideo();
            }
        });
        mRvBg.setAdapter(mImgAdapter);

        $(R.id.music_default).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Default music drops the chosen track, rebuilds the music in the player and
                // restarts from 0.
                mMusic = null;
                mTvMusicName.setText(R.string.veliteuisdk_default_music);
                music_type.setText("");
                pauseVideo();
                mVirtualVideo.clearMusic();
                mVirtualVideo.updateMusic(mVirtualVideoView);
                onSeekTo(0);
                playVideo();
                setTextSelect(tv_default);
            }
        });
        $(R.id.music_network).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIConfiguration uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
                // The cloud music picker is opened with URLs from the SDK UI configuration. The
                // label and selectTv are stored for onActivityResult.
                String typeurl = uiConfig.newCloudMusicTypeUrl;
                String url = uiConfig.newCloudMusicUrl;
                MoreMusicActivity.onYunMusic(VideoMattingActivity.this, true, typeurl, url, uiConfig.mCloudAuthorizationInfo);
                musicType = getString(R.string.veliteuisdk_add_network_music);
                selectTv = tv_network;
            }
        });
        $(R.id.music_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static initSelect is set before launching: 0 here and 1 for the video-sound
                // entry.
                MoreMusicActivity.initSelect = 0;
                HistoryMusicCloud.getInstance().initilize(VideoMattingActivity.this);
                MoreMusicActivity.onLocalMusic(VideoMattingActivity.this, true, REQUSET_MUSICEX);
                musicType = getString(R.string.veliteuisdk_local_music);
                selectTv = tv_local;
            }
        });
        $(R.id.music_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistoryMusicCloud.getInstance().initilize(VideoMattingActivity.this);
                MoreMusicActivity.initSelect = 1;
                MoreMusicActivity.onLocalMusic(VideoMattingActivity.this, true, REQUSET_MUSICEX);
                musicType = getString(R.string.veliteuisdk_local_voice_music);
                selectTv = tv_video;
            }
        });
    }

    /**
     * The label shows full milliseconds, but the stored position is whole seconds. Example: 2750
     * stores 2.
     */
    private void setCurTime(int ms) {
        mLastPlayPostion = (int) (ms * 1.0f / 1000);
        mCurTime.setText(DateTimeUtils.stringForMillisecondTime(ms, true, true));
    }


    /**
     * The button icon is updated together with the player state.
     */
    private void pauseVideo() {
        mVirtualVideoView.pause();
        btnPlay.setBackgroundResource(R.drawable.veliteuisdk_btn_edit_play);
    }

    private void playVideo() {
        mVirtualVideoView.start();
        btnPlay.setBackgroundResource(R.drawable.veliteuisdk_btn_edit_pause);
    }

    private void onSeekTo(int msec) {
        mVirtualVideoView.seekTo(msec);
    }

    /**
     * Background and music panels are exclusive; each tab shows one and hides the other.
     */
    private void onBg() {
        setViewVisibility(R.id.ll_music, false);
        setViewVisibility(R.id.recyclerView, true);
        btnBg.setSelected(true);
        btnMusic.setSelected(false);
    }

    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
        setViewVisibility(R.id.recyclerView, false);
        btnBg.setSelected(false);
        btnMusic.setSelected(true);
    }

    /**
     * For music, a Music is built from the result's path, trimmed by Utils.ms2s of its start and
     * end. The player is then rebuilt through reload and seeks to 0. For a background, the first
     * returned path is applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_MUSICEX) {
            if (resultCode == Activity.RESULT_OK) {
                AudioMusicInfo info = data.getParcelableExtra("musicinfo.....");
                Music music = VirtualVideo.createMusic(info.getPath());
                music.setTimeRange(Utils.ms2s(info.getStart()), Utils.ms2s(info.getEnd()));
                mTvMusicName.setText(info.getName());
                music_type.setText(musicType);
                mMusic = music;
                reload();
                onSeekTo(0);
                setTextSelect(selectTv);
            }
        } else if (requestCode == REQUESTCODE_FOR_BG) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> pathlist = data.getStringArrayListExtra("album_result");
                if (pathlist != null && pathlist.size() > 0) {
                    setStyle(pathlist.get(0));
                }
            }
        }
    }

    /**
     * The matching label turns white and all others grey. With null, all of them are grey.
     */
    private void setTextSelect(TextView textV) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(textV)) {
                textV.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    /**
     * Colour and blur are reset before any background is set. An empty path clears the background;
     * otherwise the file fills the frame keeping its aspect ratio. If the MediaObject cannot be
     * made, only the exception is printed and the resets still stand.
     */
    private void setStyle(String path) {
        mParam.setColor(-1);
        mParam.setBgBlur(-1);
        if (TextUtils.isEmpty(path)) {
            mScene.setBackground(null);
            mParam.setBgPath(null);
        } else {
            try {
                MediaObject mediaObject = new MediaObject(this, path);
                mediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mScene.setBackground(mediaObject);
                mParam.setBgPath(mediaObject.getMediaPath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        mVirtualVideo.updateScene(mScene, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // During export, resuming leaves the player alone.
        if (!isExport) {
            if (mLastPlayPostion == 0) {
                mVirtualVideoView.seekTo(0f);
            }
            // Seeks to the saved position and then marks it -1, so a later resume neither seeks
            // again nor restarts from 0.
            if (mLastPlayPostion > 0) {
                if (mVirtualVideoView != null) {
                    mVirtualVideoView.seekTo(mLastPlayPostion);
                    mLastPlayPostion = -1;
                    playVideo();
                }
            }
        }
    }


    private void removeDragView() {

    }

    @Override
    public void onNextClick() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        // Playback is paused before the base class prepares the export.
        prepareExport();
    }

    @Override
    public void onPause() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        // The player is stopped and background downloads are closed before super.onPause.
        mVirtualVideoView.stop();
        mImgAdapter.closeDown();//关闭后台下载
        super.onPause();
    }

    /**
     * Rebuilds the whole video from scratch. It is used after a music change and after a cancelled
     * export.
     */
    private void reload() {
        if (mVirtualVideoView == null) {
            return;
        }
        mVirtualVideo.reset();
        addDataSource(mVirtualVideo, false);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the preview rebuild and export, so both get the same music, scene and overlays.
     * Music repeats, and an InvalidArgumentException is swallowed, which leaves the music out.
     * isExport is passed on to the analyzer calls.
     */
    private void addDataSource(VirtualVideo virtualVideo, boolean isExport) {
        if (mMusic != null) {
            try {
                mMusic.setEnableRepeat(true);
                virtualVideo.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
            }
        }
        virtualVideo.addScene(mScene);
        CollageManager.loadMix(virtualVideo, mCollageInfos);
        AnalyzerManager.getInstance().extraMedia(mSceneList, isExport);
        AnalyzerManager.getInstance().extraCollage(mCollageInfos, isExport);
    }

    /**
     * Stops the preview and sets isExport so onResume will not restart it. ExportHandler fills its
     * own VirtualVideo through addData and uses the preview aspect ratio. Cancelling clears the
     * flag and rebuilds the preview.
     */
    private void export() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        mVirtualVideoView.stop();
        isExport = true;
        new ExportHandler(VideoMattingActivity.this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo, true);

            }

            @Override
            public void onCancel() {
                isExport = false;
                reload();
            }
        }).onExport(mVirtualVideoView.getPreviewAspectRatio(), false);
    }
}
