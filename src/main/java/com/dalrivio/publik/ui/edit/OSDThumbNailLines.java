/*
 * Draws a horizontal video timeline of thumbnail tiles and lays timed items (SubInfo) over it as
 * bars, letting the user select one, drag its left or right handle to change its range, or
 * long-press and drag it whole. Times in milliseconds map to x positions by time * params[0] /
 * mDuration plus getpadding(), and getProgress maps back, so setDuration must run before items are
 * added or positioned. listSubInfos holds every item and mCurrentSub the selected one; each edit
 * writes both the list entry with the same id and mCurrentSub, and update() reports the new range
 * to the IThumbLineListener. Missing thumbnails are requested from onDraw on a thread pool through
 * ThumbNailCache, and a main-looper Handler repaints when one arrives and also drives 30 ms loops
 * that move an item and scroll the enclosing TimelineHorizontalScrollView while the finger stays
 * near a screen edge.
 */
package com.dalrivio.publik.ui.edit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;

import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.listener.IThumbNailListener;
import com.dalrivio.publik.listener.OnPriorityRun;
import com.dalrivio.publik.model.RunnablePriority;
import com.dalrivio.publik.model.ThumbInfo;
import com.dalrivio.publik.ui.IThumbLineListener;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.EditThreadPoolUtils;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.ThumbNailDownUtils;
import com.dalrivio.publik.utils.ThumbNailUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getpadding() is the x position of time zero here: every time-to-pixel conversion adds it and
 * getProgress subtracts it, so stored item rects are in the same coordinates as the drawn
 * thumbnails.
 */
public class OSDThumbNailLines extends RangSeekBarBase {
    /**
     * Snapshot times in ms for the scene being drawn; setScene refills it once per scene inside
     * onDraw, so its contents are only valid for the scene currently being drawn.
     */
    public ArrayList<Integer> mTimes = new ArrayList<>();
    /**
     * Starting value of mActivePointerId, replaced at the first ACTION_DOWN by the id of the last
     * pointer in that event.
     */
    public static final int INVALID_POINTER_ID = 255;
    /**
     * Latest playback position from setProgress; the virtual-video branch of onDraw uses its
     * distance to each tile's time to pick a download priority.
     */
    public int nPlayerProgress;
    /**
     * Playback position at the last repaint; setProgress repaints only when the new position is
     * far enough from this value.
     */
    public int tmp;
    /**
     * Height of each item bar drawn in onDraw and the vertical offset of the duration label inside
     * the selected box.
     */
    public int mProgressLineH = 10;
    /**
     * 是否显示覆盖模式
     */
    public boolean isMask = true;
    /**
     * 克隆黑色进度条
     */
    public Paint mPbg = new Paint();
    /**
     * Text height of mTime (descent minus ascent), used for the height of timeBg.
     */
    public int mTimeH;
    public DrawFilter mDrawFilter;
    public Context mContext;
    /**
     * Drives MyGestureDetector, which is only used here to detect a long press that starts a
     * whole-item drag.
     */
    public GestureDetector mGestureDetector;
    public IThumbLineListener listener;
    /**
     * Called on every move in whole-item mode before a long press has fired.
     */
    public OnMoveThumbLineListener mOnMoveThumbLineListener;
    /**
     * Black strip behind the thumbnails; setDuration sizes it to the timeline width and onDraw
     * paints it first.
     */
    public Rect tempbg = new Rect();
    /**
     * 字幕轴
     */
    public Paint mPaint = new Paint();
    /**
     * 字幕文字
     */
    public Paint pText = new Paint();
    /**
     * Fill paint for the translucent background of the selected box, used only while isMask is
     * true.
     */
    public Paint mMaskPaint = new Paint();
    /**
     * Paint for thumbnail bitmaps, both regular tiles and the filler tiles after the last scene.
     */
    public Paint mPaints = new Paint();
    /**
     * 被选字幕的左右框
     */
    public Paint pCurrent = new Paint();
    /**
     * Hit areas of the two handles, recomputed in onDraw each frame while canMoveItem is true;
     * evalPressedThumb tests the down point against the rects of the last drawn frame.
     */
    public Rect leftRect = new Rect();
    public Rect rightRect = new Rect();
    /**
     * 0:未按下 1:左边 2:右边
     */
    public int pressedThumb = 0;
    /**
     * cantouch enables the editing branch of onTouchEvent; result is true while a handle drag is
     * active (set in onActionDown, updated by moveByHandCenter) and is returned from onTouchEvent
     * to keep or drop the gesture.
     */
    public boolean cantouch = false, result = false;
    /**
     * The selected item; it is built by new SubInfo(info, THUMB_HEIGHT) rather than taken from the
     * list, so each edit path sets values on it and on the list entry with the same id.
     */
    public SubInfo mCurrentSub;
    /**
     * Pixel widths of the theme tail (lastPx) and header (headerPx), set by initThemePx; lastPx
     * shortens the right limit in getMaxRight and headerPx raises the left limit in
     * getMinLeftByself. Both are -1 until setDuration runs.
     */
    public int lastPx = -1;
    public int headerPx = -1;

    private int getHeaderPx() {
        return headerPx;
    }

    private int getLastPx() {
        return lastPx;
    }

    /**
     * When false, onDraw draws no handles and onActionDown skips the hit test, so pressedThumb
     * stays 0 and handle drags cannot start.
     */
    public boolean canMoveItem = false;
    /**
     * 显示字幕
     */
    public ArrayList<SubInfo> listSubInfos = new ArrayList<>();
    /**
     * Width and height of one thumbnail tile; mViewWidth also sets the placeholder scale and the
     * step between tiles in the draw methods.
     */
    public int mViewWidth, mViewHeight;
    public int mThumWidth, mThumHeight;
    /**
     * Shared destination rect for scene tiles: drawImage and drawVideoImage set its left and right
     * per tile, and onDraw reads its right edge to know where filler tiles start.
     */
    public RectF mRectImage = new RectF();
    /**
     * Top offset in pixels for the selected box and the item bars.
     */
    public int paddingTop = (int) getResources().getDimension(R.dimen.dp_6);
    /**
     * Selects the onDraw branch: true draws an even grid of snapshots keyed without a media path;
     * false draws per scene. It also decides disk caching, since addCache is passed
     * !bUseVirtualVideo.
     */
    public boolean bUseVirtualVideo = false;
    /**
     * Enables whole-item dragging and velocity tracking for the fling in actionUp.
     */
    public boolean mIsNeedOverall = false;
    public Paint mTime = new Paint();
    public Paint mTextPaint = new Paint();

    /**
     * Returns 0 for a null paint; otherwise the full line height from the font metrics.
     */
    public float measureTextHeight(Paint paint) {
        if (paint == null) {
            return 0;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 移动活动指针id
     */
    public int mPointerIndex;
    /**
     * 选定条目矩形
     */
    public Rect mCurrentRect = new Rect();
    /**
     * 当前线框
     */
    public Rect timeBg = new Rect();

    /**
     * Ends a gesture. After a handle drag or a long-press whole-item drag it reports the final
     * range through update() and listener.onTouchUp(), so a listener must be set. After an overall
     * drag without long press it turns finger speed into a fling of the scroll view. mIsOverall is
     * cleared on every path.
     */
    private void actionUp() {
        mIsFastMove = false;
        mCanLong = false;
        if (result) {
            if (pressedThumb != 0) {

                update();
                listener.onTouchUp();
                pressedThumb = 0;
            }
        } else {
            if (mIsOverall && isLongClick) {
                update();
                listener.onTouchUp();
            } else if (mIsOverall) {
                if (mVelocityTracker != null) {
                    // Velocity in px per second, capped at 8000; flings below 50 are ignored,
                    // others are doubled and capped again, e.g. 3000 px/s becomes a 6000 fling.
                    mVelocityTracker.computeCurrentVelocity(1000, 8000);
                    //速度
                    float vx = Math.abs(mVelocityTracker.getXVelocity());
                    if (vx > 50) {
                        // The grandparent must be a HorizontalScrollView; the cast would throw
                        // otherwise.
                        HorizontalScrollView scrollView = (HorizontalScrollView) ((getParent().getParent()));
                        vx = Math.min(vx * 2, 8000);
                        // mLeftMove is true when the last scroll step moved content left (positive
                        // deltaX), so that direction flings with a positive velocity.
                        if (mLeftMove) {
                            scrollView.fling((int) vx);
                        } else {
                            scrollView.fling(-(int) vx);

                        }
                    }
                    // The tracker is released and nulled so onTouchEvent obtains a fresh one for
                    // the next gesture.
                    mVelocityTracker.clear();
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
            }
        }
        mIsOverall = false;
        invalidate();
    }

    /**
     * Replaces all items with data, mapping each time range to pixels; items with getTimelineTo()
     * of 0 are kept with whatever rect they carry. Example: mDuration 10000, params[0] 1000,
     * padding 50, from 2000 ms gives x = 2000 * 1000 / 10000 + 50 = 250.
     */
    public void prepareData(ArrayList<SubInfo> data) {
        listSubInfos.clear();
        for (SubInfo info : data) {
            if (info.getTimelineTo() != 0) {
                int start = getScrollXByPadding(info.getTimelinefrom());
                int end = getScrollXByPadding(info.getTimelineTo());
                Rect rect = info.getRect();
                rect.set(start, 0, end, THUMB_HEIGHT);
            }
            listSubInfos.add(info);
        }
        invalidate();
    }

    public OSDThumbNailLines(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public String TAG = "OSDThumbNailLines";

    /**
     * Reads display width and tile size, sets up paints, scales the placeholder, loads the handle
     * bitmaps and computes the edge zones used for auto-scrolling while dragging.
     */
    public OSDThumbNailLines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
        mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
        mViewWidth = EditValueUtils.THUMB_WIDTH;
        mViewHeight = THUMB_HEIGHT;
        mThumWidth = mViewWidth;
        mThumHeight = mViewHeight;
        mPaints.setAntiAlias(true);
        mPaints.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(getResources().getColor(R.color.main_orange_transparent_66));
        mPaint.setAntiAlias(true);
        initCurrentPaint();
        pText.setColor(Color.WHITE);
        pText.setAntiAlias(true);
        pText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_14));
        mTime.setColor(Color.BLACK);
        mTime.setAntiAlias(true);
        mTime.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
        mRectImage.set(0, paddingTop, 0, mViewHeight);
        Bitmap placeholder = BitmapFactory.decodeResource(getResources(), R.drawable.placeholder);
        // Scales the placeholder so its width equals one tile, e.g. 120 px tile and 60 px image
        // give 2.0; the decoded source is recycled once the scaled copy exists.
        float theScale = (mViewWidth * 1.0f) / placeholder.getWidth();
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postScale(theScale, theScale);
        mPlaceholderBmp = Bitmap.createBitmap(placeholder, 0, 0, placeholder.getWidth(), placeholder.getHeight(), matrix, false);
        if (!placeholder.isRecycled()) {
            placeholder.recycle();
        }
        mSelectedBmpLeft = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_icon_hand_left_white);
        mSelectedBmpRight = BitmapFactory.decodeResource(getResources(), R.drawable.veliteuisdk_icon_hand_right);
        mPadding = mSelectedBmpLeft.getWidth();
        mPbg.setColor(Color.BLACK);
        mPbg.setAntiAlias(true);
        mTimeH = (int) measureTextHeight(mTime);
        setCantouch(true);
        // Text size ratio derived from a margin dimension divided by 52, so mTextPaint grows with
        // that dimension.
        double py = getResources().getDimensionPixelSize(R.dimen.preview_intercept_margintop) / 52.0;
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize((int) (18 * py));
        fullScreenWidth = CoreUtils.getMetrics().widthPixels;
        lMargin = getResources().getDimension(R.dimen.dp_73);
        // Width of the visible timeline area right of lMargin; the auto-scroll zones in
        // onTouchEvent are 30% and 70% of this width.
        mViewVisibleWidth = fullScreenWidth - lMargin + 0f;
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mGestureDetector = new GestureDetector(mContext, new MyGestureDetector());
    }

    /**
     * 修改条目文字
     */
    public void replace(int id, String str) {
        // Changes the text of the item with this id in the list and, when it is the selected one,
        // in mCurrentSub too; an unknown id changes nothing but still repaints.
        int index = getIndex(id);

        if (index > -1 && index <= listSubInfos.size() - 1) {
            SubInfo info = listSubInfos.get(index);
            info.setStr(str);
            listSubInfos.set(index, info);
        }
        if (mCurrentSub != null && mCurrentSub.getId() == id) {
            mCurrentSub.setStr(str);
        }
        invalidate();
    }

    /**
     * 修改条目的时间范围
     */
    public void replace(int id, int startTime, int endTime) {
        // Moves the item with this id to a new time range, converting both ends to pixels first;
        // mCurrentSub is updated only when its id matches.
        int index = getIndex(id);
        int x = getScrollXByPadding(startTime);
        int y = getScrollXByPadding(endTime);
        if (index > -1 && index <= listSubInfos.size() - 1) {
            SubInfo info = listSubInfos.get(index);
            info.setStart(x);
            info.setEnd(y);
            info.setTimeLine(startTime, endTime);
            listSubInfos.set(index, info);
        }
        if (mCurrentSub != null && mCurrentSub.getId() == id) {
            mCurrentSub.setStart(x);
            mCurrentSub.setEnd(y);
            mCurrentSub.setTimeLine(startTime, endTime);
        }
        invalidate();
    }

    public Bitmap mPlaceholderBmp, mSelectedBmpLeft, mSelectedBmpRight;
    /**
     * 高度
     */
    public int mHeight;

    /**
     * 开始显示或隐藏动画
     */
    private void startAnim(final boolean isIn) {
        // Does nothing when animation is disabled or nothing is shown. The animator is created
        // once and reused: 500 ms, 0 to 1, decelerating; old update listeners are removed first so
        // only one writes mAnimValue. onDraw turns mAnimValue and mIsIn into the box's vertical
        // slide.
        if (mEnableAnim) {
            stopAnim();
            if (!showCurrent) {

                return;
            }
            mIsIn = isIn;
            if (mValueAnimator == null) {
                mValueAnimator = ValueAnimator.ofFloat(0f, 1f);
                mValueAnimator.setDuration(500);
                mValueAnimator.setInterpolator(new DecelerateInterpolator());
            }
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimValue = animation.getAnimatedFraction();
                    invalidate();
                }
            });
            mValueAnimator.start();
        }
    }

    /**
     * Cancels a running animation; mAnimValue keeps its last value until the next start or
     * recycle.
     */
    private void stopAnim() {
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            clearAnimation();
        }
    }

    /**
     * @param animation 是否启动动画
     */
    public void editSub(int id, boolean animation) {
        // Selects the item with this id and shows its box, optionally sliding it in; an unknown id
        // only logs an error and keeps the current selection.
        int index = getIndex(id);
        SubInfo info = getItem(index);
        if (info != null) {
            mCurrentSub = new SubInfo(info, THUMB_HEIGHT);
            showCurrent = true;
            /**
             * 显示时候需要移动框
             */
            if (animation) {
                startAnim(true);
            }
            invalidate();
        } else {
            Log.e(TAG, "editSub: 未找到原subInfo>>>>>>>>" + id + " >" + listSubInfos.size());
        }
    }

    /**
     * 隐藏最后点击的框
     */
    public void setHideCurrent() {
        // Hides the box without clearing mCurrentSub, so getCurrent still reports the hidden
        // selection.
        showCurrent = false;
        stopAnim();
    }

    /**
     * 点击编辑
     */
    public void editSub(int id) {
        // Selects without the slide-in animation.
        editSub(id, false);
    }

    /**
     * 点击编辑
     */
    public void showCurrent(int id) {
        // mCurrentSub is cleared first, so an unknown id leaves nothing selected; a found item
        // always gets the slide-in when animation is enabled.
        int index = getIndex(id);
        SubInfo info = getItem(index);
        mCurrentSub = null;
        if (info != null) {
            mCurrentSub = new SubInfo(info, THUMB_HEIGHT);
            showCurrent = true;
            startAnim(true);

        }
        invalidate();
    }

    /**
     * 设置是否隐藏框
     */
    public void setShowCurrentFalse() {
        // Ignored while a fast move is running so the auto-scroll drag keeps its box.
        if (!mIsFastMove) {
            setHideCurrent();
            invalidate();
        }
    }

    /**
     * 清除对应条目
     */
    public void removeById(int id) {
        // Removes the item with this id; if it was the selected one, the selection is cleared too,
        // otherwise only a repaint follows.
        int index = getIndex(id);
        if (-1 < index && index <= listSubInfos.size() - 1) {
            SubInfo info = listSubInfos.remove(index);
            if (info != null && mCurrentSub != null && info.getId() == mCurrentSub.getId()) {
                clearCurrent();
            } else {
                invalidate();
            }
        } else {
            invalidate();
        }
    }

    /**
     * 清除当前编辑的条目以及指示线
     */
    public void clearCurrent() {
        // With animation disabled the selection is cleared at once; otherwise startAnim(false)
        // runs and onDraw clears showCurrent and mCurrentSub once mAnimValue reaches 1.
        if (!mEnableAnim) {
            showCurrent = false;
            mCurrentSub = null;
        }
        startAnim(false);
        invalidate();
    }

    /**
     * 清除全部条目以及指示线条
     */
    public void clearAll() {
        // Empties the list and then clears the selection through clearCurrent.
        listSubInfos.clear();
        clearCurrent();
    }

    /**
     * Hands the scenes to the ThumbNailDownUtils singleton; the listener is called when it is
     * ready.
     */
    private void setThumbNail(List<Scene> data, IThumbNailListener listener) {
        ThumbNailDownUtils.getInstance().addScene(mContext, data, listener);
    }

    /**
     * Returns [start, end] in ms of the scene at index by summing earlier scene durations; index
     * is clamped into the list, which must not be empty. Example: durations 2 s, 3 s, 4 s and
     * index 2 give [5000, 9000].
     */
    private int[] getIndexTime(int index) {
        int temp = 0;
        index = Math.max(0, Math.min(index, mSceneList.size() - 1));
        for (int i = 0; i < index; i++) {
            Scene scene = mSceneList.get(i);
            temp += Utils.s2ms(scene.getDuration());
        }
        return new int[]{temp, temp + Utils.s2ms(mSceneList.get(index).getDuration())};

    }

    /**
     * Pixel width for a duration: one THUMB_WIDTH per full ZOOM * 1000 ms (at least one) plus a
     * proportional part for the remainder. Example with 1000 ms per tile and 100 px tiles: 2500 ms
     * gives 200 + 50 = 250. A remainder also sets lastTime from mDuration.
     */
    private int getDurationWidth(int duration) {
        int d = Math.max(SNAP_BEGIN_TIME, duration);
        int mItem = (int) (ThumbNailUtils.ZOOM * 1000);
        int tcount = Math.max(1, d / mItem);
        int width = tcount * ThumbNailUtils.THUMB_WIDTH;
        int temp = d % mItem;
        if (temp > 0) {
            lastTime = mDuration - (int) (mItem * 0.3);
            width += (int) (1.0f * temp / mItem * ThumbNailUtils.THUMB_WIDTH);
        }
        return width;

    }

    /**
     * Snapshot time of the last, partial tile in the virtual grid: 30% of one tile period before
     * the end.
     */
    public int lastTime = -1;

    /**
     * Tile count of the virtual grid set by setDuration: one per full period plus one for a
     * remainder.
     */
    public int thumbCount = 0;

    /**
     * Only repaints; onDraw then requests any thumbnail that is not cached yet.
     */
    public void startLoadPicture(int state, int position, int numLevel) {
        invalidate();
    }

    /**
     * Tiles whose centre lies further than this from the current scroll position are not drawn.
     */
    public final int SCREEN_WIDTH;

    /**
     * Cache key: MD5 of the media path (the literal text null when there is no media, as in the
     * virtual grid) followed by the time, so lookup and storage use the same key.
     */
    private String getKey(MediaObject mediaObject, int currentTime) {
        return MD5.getMD5((mediaObject != null ? mediaObject.getMediaPath() : "null") + currentTime);
    }

    /**
     * Three cases: bitmap already cached returns at once; an entry marked loading only gets its
     * task's priority updated so nearer tiles run sooner; otherwise a loading entry is stored
     * before the task is queued, so the many onDraw calls before it finishes do not queue it
     * again.
     */
    private void downloadImage(final MediaObject mediaObject,
                               final int currentTime, final int offset, int priority) {
        final String key = getKey(mediaObject, currentTime);
        Bitmap mThumb = getBitmapCache(key);
        if (mThumb != null && !mThumb.isRecycled()) {
            return;
        }
        ThumbInfo info = ThumbNailCache.getInstance().getMemoryCache(key);
        if (info != null && info.isloading) {
            if (info.getTAG() instanceof RunnablePriority) {
                RunnablePriority priority1 = (RunnablePriority) info.getTAG();
                priority1.setPriority(priority);
            }
            return;
        }
        //防止因文件不落地而重复后台下载
        ThumbInfo thumbInfo = new ThumbInfo(null);
        thumbInfo.setIsloading(true);
        // Snapshot time on the whole timeline: offset is the scene's start time and currentTime
        // the time inside the scene.
        final int finalDuration = offset + currentTime;
        RunnablePriority task = new RunnablePriority(priority, finalDuration, new OnPriorityRun() {

            @Override
            public void run() {
                // Runs on the pool thread and renders straight into a fresh tile-sized bitmap.
                Bitmap mThumb = Bitmap.createBitmap(mThumWidth, mThumHeight,
                        Bitmap.Config.ARGB_8888);
                boolean success = ThumbNailDownUtils.getInstance().getSnapshot
                        ((OSDThumbNailLines.this.getContext()),
                                finalDuration, mThumb, mExMode);
                if (success) {
                    addCache(key, mThumb, !bUseVirtualVideo);
                    // mHandler runs on the main looper, so the repaint for the new thumbnail
                    // happens on the UI thread.
                    mHandler.sendEmptyMessage(THUMB_ITEM);
                } else {
                    // On failure the loading entry is replaced by one not marked loading, so a
                    // later draw may request the same time again.
                    ThumbInfo thumbInfo = new ThumbInfo(null);
                    thumbInfo.setIsloading(false);
                    ThumbNailCache.getInstance().addMemoryCache(key, thumbInfo);
                    mThumb.recycle();
                }
            }

        });
        thumbInfo.setTAG(task);
        ThumbNailCache.getInstance().addMemoryCache(key, thumbInfo);
        EditThreadPoolUtils.getInstance().execute(task);
    }

    private void addCache(String key, Bitmap mThumb, boolean disk) {
        ThumbNailCache.getInstance().addCache(key, mThumb, disk);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returns 1 for the left handle, 2 for the right and 0 for neither or when nothing is
     * selected; the left handle wins if both rects contain the point.
     */
    private int evalPressedThumb(float mDownMotionX, float mDownMotionY) {
        int pressedThumb = 0;
        if (mCurrentSub != null) {
            boolean leftTouched = leftRect.contains((int) mDownMotionX, (int) mDownMotionY);
            boolean rightTouched = rightRect.contains((int) mDownMotionX, (int) mDownMotionY);
            if (leftTouched) {
                pressedThumb = 1;
            } else if (rightTouched) {
                pressedThumb = 2;
            }

        }
        return pressedThumb;
    }

    /**
     * Set at ACTION_DOWN when the finger is on the selected box or a handle; onLongPress ignores
     * presses while it is false.
     */
    public boolean mCanLong = false;
    /**
     * Raw screen x of the last handled point; used by the acceleration checks and as the reference
     * for the per-move delta of a whole-item drag.
     */
    public float lastDownRawX;
    /**
     * While mIsFirst is true, the first move of a handle drag stores in mDifference the gap
     * between finger and handle edge; moveByHandCenter then adds it (left) or subtracts it (right)
     * so the edge does not jump under the finger.
     */
    public boolean mIsFirst = true;
    public int mDifference = 0;
    public VelocityTracker mVelocityTracker;
    /**
     * Auto-scroll zones start at lMargin + 30% and lMargin + 70% of mViewVisibleWidth in raw
     * screen coordinates.
     */
    public float mViewVisibleWidth;
    public float lMargin;
    public TimelineHorizontalScrollView mScrollView;
    /**
     * Lower bound for mDuration and the first snapshot time of a scene, in ms.
     */
    public final int SNAP_BEGIN_TIME = 100;
    /**
     * Shortest item length in ms; getMin converts it to pixels for the handle limits.
     */
    public final int MIN_TIME = 1000;
    public final float MIN_PADD = 0.3f;
    public final int OFF_PX = 60;
    public final int fullScreenWidth;

    /**
     * Callback for moves in whole-item mode before a long press.
     */
    public interface OnMoveThumbLineListener {
        void move();
    }

    /**
     * Must be set before editing touches: ACTION_DOWN in the editing branch calls
     * mScrollView.fling without a null check, and the acceleration checks read its scroll
     * position.
     */
    public void setScrollView(TimelineHorizontalScrollView mScrollView) {
        this.mScrollView = mScrollView;
    }

    /**
     * 快速移动
     */
    public boolean mIsFastMove = false;
    /**
     * 防止快速移动出现多线程
     */
    public boolean mIsFastMoveing = false;
    /**
     * 快速移动速度
     */
    public float mSpeed = 0;
    /**
     * 是否支持快速移动
     */
    public boolean mCanFastMove = true;

    /**
     * @return 字幕开始移动边界
     */
    private int getMaxRight() {
        // Right limit for any item: timeline end minus the theme tail. Example: params[0] 1000,
        // padding 50, lastPx 30 give 1020.
        return params[0] - getLastPx() + getpadding();
    }

    /**
     * Speed factor applied to handle and item moves when the acceleration checks pass.
     */
    public final float MAX_DIFF = 1.2f;

    /**
     * @return 左边加速
     */
    private float getLeftAcceleration() {
        // Returns 1.2 when the finger is right of lMargin and its content position (scroll x plus
        // raw x) lies left of lMargin plus half the parent width plus the item start, else 1;
        // needs mScrollView and mCurrentSub.
        return lastDownRawX > lMargin && (mScrollView.getScrollX() + lastDownRawX <
                lMargin + mScrollView.getHalfParentWidth() + mCurrentSub.getStart()) ? MAX_DIFF : 1;
    }

    /**
     * @return 右边加速
     */
    private float getRightAcceleration() {
        // Mirror of getLeftAcceleration: 1.2 when the finger's content position lies right of
        // lMargin plus half the parent width plus the item end.
        return lastDownRawX < fullScreenWidth &&
                (mScrollView.getScrollX() + lastDownRawX > lMargin + mScrollView
                        .getHalfParentWidth() + mCurrentSub.getEnd()) ? MAX_DIFF : 1;
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture and can report a long press.
     */
    public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * A long press enters whole-item drag mode (isLongClick) with a 50 ms vibration, unless
         * mCanLong is false or the finger already moved 150 px and the gesture became a scroll
         * (isReleased).
         */
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (!mCanLong) {
                isLongClick = false;
                return;
            }
            if (!isReleased) {
                //滚动的时候需要检测是否在滚动
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(50);
                }
                isLongClick = true;
                invalidate();
            } else {
                isLongClick = false;
            }
        }
    }

    /**
     * One tick of an edge auto-scroll during a handle drag; v is mSpeed * 60 px. The left handle
     * moving right stops at end - getMin(), moving left at the padding or, without overlap, the
     * end of the item on its left. The right handle moving right stops at the right limit or the
     * next item's start, moving left at start + getMin(). Example: mSpeed 0.1 moves about 6 px per
     * tick.
     */
    private boolean onAutoMoveByHand(float v) {
        if (mCurrentSub == null) {
            return true;
        }
        if (1 == pressedThumb) {

            if (v > 0) {
                //右移
                float remin = 1;
                //增加阈值
                if (lastDownRawX < fullScreenWidth &&
                        mScrollView.getScrollX() + lastDownRawX > lMargin + mScrollView
                        .getHalfParentWidth() + mCurrentSub.getStart()) {
                    remin = MAX_DIFF;
                }
                float start = Math.min(mCurrentSub.getEnd() - getMin(), mCurrentSub.getStart
                        () + (v) * remin);
                mCurrentSub.setStart((int) start);
                int progress = getProgress(mCurrentSub.getStart());
                mCurrentSub.setTimelinefrom(progress);
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setStart(mCurrentSub.getStart());
                    item.setTimelinefrom(mCurrentSub.getTimelinefrom());
                    listSubInfos.set(index, item);
                }
            } else if (v < 0) {

                // With overlap allowed the left handle may go back to the timeline start; without
                // it, to the largest end among other items that start before this one's end.
                int stopline = getpadding();
                if (!mEnableRepeat) {
                    //不允许重复
                    stopline = getMinLeftByself(false, mCurrentSub.getEnd());
                }
                int start = (int) Math.max(stopline, mCurrentSub.getStart() + v * (getLeftAcceleration()));
                mCurrentSub.setStart(start);
                int progress = getProgress(mCurrentSub.getStart());
                mCurrentSub.setTimelinefrom(progress);
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setStart(mCurrentSub.getStart());
                    item.setTimelinefrom(mCurrentSub.getTimelinefrom());
                    listSubInfos.set(index, item);
                }
            }
            return true;
        } else if (2 == pressedThumb) {
            if (v > 0) {

                int stopline = mCurrentSub.getStart();
                int moveTo;
                if (mEnableRepeat) {
                    //允许重复
                    moveTo = getMaxRight();
                } else {
                    moveTo = getMaxRightbyself(stopline);
                }
                int end;
                end = (int) Math.min((mCurrentSub.getEnd() + v * getRightAcceleration()), moveTo);
                mCurrentSub.setEnd(end);
                int progress2 = getProgress(mCurrentSub.getEnd());
                mCurrentSub.setTimelineTo(progress2);
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);

                if (item != null) {
                    item.setEnd(end);
                    item.setTimelineTo(mCurrentSub.getTimelineTo());
                    listSubInfos.set(index, item);
                }
            } else if (v < 0) {
                //左移
                //增加阈值
                float remin = 1;
                if (lastDownRawX > lMargin && (mScrollView.getScrollX() + lastDownRawX <
                        lMargin + mScrollView.getHalfParentWidth() + mCurrentSub.getEnd())) {
                    remin = MAX_DIFF;
                }
                float end = Math.max(mCurrentSub.getEnd() + (v) * remin, mCurrentSub.getStart() +
                        getMin());
                mCurrentSub.setEnd((int) end);
                int progress2 = getProgress(mCurrentSub.getEnd());
                mCurrentSub.setTimelineTo(progress2);
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setEnd(mCurrentSub.getEnd());
                    item.setTimelineTo(mCurrentSub.getTimelineTo());
                    listSubInfos.set(index, item);
                }
            }

            return false;
        }

        return false;
    }

    /**
     * One tick of an edge auto-scroll during a whole-item drag: both edges shift by the same
     * amount, so the length is kept. Moving right the shift is capped by the room left before the
     * right limit, e.g. limit 900, end 880 and step 12 give a shift of 12, step 30 gives 20.
     * Moving left the cap is the end of the nearest item on the left.
     */
    private void onOverMove(float v) {
        if (pressedThumb == 0) {
            if (v > 0) {
                //右移
                int maxRight;
                if (mEnableRepeat) {
                    //允许重复
                    maxRight = getMaxRight();
                } else {
                    maxRight = getMaxRightbyself(mCurrentSub.getStart());
                }
                float min = Math.min(maxRight - mCurrentSub.getEnd(), v * getRightAcceleration());
                mCurrentSub.offset(min);
                mCurrentSub.setTimeLine(getProgress(mCurrentSub.getStart()), getProgress
                        (mCurrentSub.getEnd()));
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setEnd(mCurrentSub.getEnd());
                    item.setStart(mCurrentSub.getStart());
                    item.setTimeLine(mCurrentSub.getTimelinefrom(), mCurrentSub.getTimelineTo());
                    listSubInfos.set(index, item);
                }
            } else if (v < 0) {
                int max = getMinLeftByself(false, mCurrentSub.getEnd());
                float v2 = Math.max(max - mCurrentSub.getStart(), v * getLeftAcceleration());
                mCurrentSub.offset(v2);
                mCurrentSub.setTimeLine(getProgress(mCurrentSub.getStart()), getProgress
                        (mCurrentSub.getEnd()));
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setEnd(mCurrentSub.getEnd());
                    item.setStart(mCurrentSub.getStart());
                    item.setTimeLine(mCurrentSub.getTimelinefrom(), mCurrentSub.getTimelineTo());
                    listSubInfos.set(index, item);
                }
            }
        }
    }

    /**
     * 允许重复的时候,栈顶可以求moveTo,
     * 不允许重复的时候,左键的最后一个条目是需要寻找前一个条目的end,
     * 而右键的是需要寻找后一个条目的start
     */
    public int getMinLeftByself(boolean isleft, int end) {
        // Left limit for the selected item: among other items that start before end, returns the
        // largest end; with none, the timeline start plus headerPx. Example: others at [100,200]
        // and [250,400] with end 500 give 400.
        int size = listSubInfos.size();
        SubInfo leftBorder = null;
        for (int i = 0; i < size; i++) {
            SubInfo info = listSubInfos.get(i);
            if (mCurrentSub == null || mCurrentSub.getId() != info.getId()) {
                if (end > info.getStart()) {
                    if ((leftBorder == null || leftBorder.getEnd() < info.getEnd())) {
                        leftBorder = info;
                    }
                }
            }
        }
        if (leftBorder != null) {
            if (isleft) {
                return leftBorder.getEnd();
            }
            return leftBorder.getEnd();
        }
        return getpadding() + getHeaderPx();
    }

    /**
     * 不允许重复时,求start右侧最近条目的start
     */
    private int getMaxRightbyself(int start) {
        // Right limit without overlap: the smallest start of other items that start after start,
        // or getMaxRight when there is none. Example: start 300 and others starting at 150, 500,
        // 700 give 500. With no selection every item counts.
        int moveTo = getMaxRight();
        int size = listSubInfos.size();
        SubInfo rightBorder = null;
        boolean isFirst = mCurrentSub == null;
        for (int i = 0; i < size; i++) {
            SubInfo info = listSubInfos.get(i);
            if (isFirst || mCurrentSub.getId() != info.getId()) {
                if (start < info.getStart()) {
                    if (rightBorder == null || rightBorder.getStart() > info.getStart()) {
                        rightBorder = info;
                    }
                }
            }
        }
        if (rightBorder != null) {
            return rightBorder.getStart();
        }
        return moveTo;
    }

    /**
     * @return 字幕和视频成比例
     */
    private int getMin() {
        // Pixel width of MIN_TIME, e.g. 1000 ms on a 1000 px, 10000 ms timeline is 100 px.
        return getScrollX(MIN_TIME);
    }

    /**
     * @return 返回相对于scrollView比例宽度
     */
    private int getScrollX(long time) {
        // Proportional pixel offset of a time, truncated; mDuration is at least SNAP_BEGIN_TIME
        // once setDuration has run.
        return (int) (time * getThumbWidth() / mDuration);
    }

    /**
     * @return 返回相对于scrollView比例宽度
     */
    private int getScrollXByPadding(long time) {
        // Adds the timeline start so the result can be compared with item rects.
        return getScrollX(time) + getpadding();
    }

    /**
     * Vertical offset applied to the selected box and its text, recomputed from mAnimValue in each
     * onDraw.
     */
    public int mAnimMove = 0;
    /**
     * Animation progress from 0 to 1 written by the ValueAnimator listener.
     */
    public float mAnimValue = 0;
    public ValueAnimator mValueAnimator;
    public boolean mIsIn = false;
    /**
     * Set when an overall move of 150 px or more turns the gesture into a scroll, or during a
     * handle drag; blocks onLongPress.
     */
    public boolean isReleased = false;
    /**
     * Playback time in ms, compared with each item's time range in onDraw.
     */
    public int mCurrentDuration = 0;

    /**
     * 当前时间线
     */
    public void setDuration(int currentDuration) {
        // Stores the playback time and repaints.
        this.mCurrentDuration = currentDuration;
        invalidate();
    }

    /**
     * Paint order: black strip, thumbnails (virtual grid or per scene), filler tiles up to the
     * timeline end, bars for unselected items, then the selected box with its mask, border,
     * handles and text.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int previousMove;
        try {
            // Scroll position of the grandparent; it falls back to 0 when the cast or lookup
            // fails.
            HorizontalScrollView scrollView = (HorizontalScrollView) getParent().getParent();
            previousMove = scrollView.getScrollX();
        } catch (Exception e) {
            e.printStackTrace();
            previousMove = 0;
        }
        mHeight = THUMB_HEIGHT;
        int px = getpadding();
        int py = getpadding();
        canvas.setDrawFilter(mDrawFilter);
        canvas.drawRect(tempbg, mPbg);
        mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
        // Virtual grid: tile i shows time i * itemTime, and the last tile shows lastTime when the
        // duration has a remainder; each rect is cut at params[0].
        if (bUseVirtualVideo) {
            boolean cout = mDuration % itemTime > 0;
            int tt = mItemTime * sceenCount * 2 / 3;
            for (int i = 0; i < thumbCount; i++) {
                int currentTime;
                if (cout && i == thumbCount - 1) {
                    currentTime = lastTime;
                } else {
                    currentTime = i * itemTime;
                }
                String key = getKey(null, currentTime);
                Bitmap mThumb = getBitmapCache(key);
                py = px + ThumbNailUtils.THUMB_WIDTH;
                Rect rect = new Rect(px, 0, Math.min(py, params[0]), params[1]);
                boolean canLoad = mThumb != null && !mThumb.isRecycled();
                if (canLoad) {
                    canvas.drawBitmap(mThumb, null, rect, mPaints);
                } else {
                    // Priority falls with distance from playback: mDuration 10000, playback 2000
                    // and tile 3000 give 10 * 0.9 = 9. Tiles further than tt ms away get the
                    // lowest priority, 1.
                    int cc = (int) (10 * (Math.abs(1 - Math.abs(nPlayerProgress - currentTime + 0f) / (mDuration))));
                    if (Math.abs(currentTime - nPlayerProgress) < tt) {
                        downloadImage(null, currentTime, 0, cc);
                    } else {
                        downloadImage(null, currentTime, 0, 1);
                    }
                }
                px = py;
            }

        } else {
            // Per-scene drawing: setScene fills mTimes for the scene, the first media decides
            // image or video drawing, and duration accumulates intrinsic durations as each scene's
            // time offset for snapshots.
            int duration = 0;
            Bitmap mThumbLast = null;
            //存储最后的坐标
            float l = 0;
            for (int i = 0; i < mSceneList.size(); i++) {
                Scene scene = mSceneList.get(i);
                setScene(scene);
                //存储mediaobject的duration,最终duration-i*duration>itemtime的开始补充黑边
                //存储最后的坐标,后面判断差值是否补充
                List<MediaObject> allMedia = scene.getAllMedia();
                MediaObject mediaObject = allMedia.get(0);
                if (Utils.isImage(mediaObject)) {
                    mThumbLast = drawImage(canvas, mediaObject, duration, previousMove, i);
                } else {
                    mThumbLast = drawVideoImage(canvas, mediaObject, duration, previousMove, i);
                }
                l = mRectImage.right;
                duration += Utils.s2ms(mediaObject.getIntrinsicDuration());
            }
            // Fills from the last tile's right edge up to the timeline end with the last bitmap in
            // tile-width steps, the final one cut short. Example: right 1050, l 900, tile 100 give
            // two tiles, 900-1000 and 1000-1050.
            if (mThumbLast != null) {
                //求时间差值，补充当前线;
                float right = (int) (getThumbWidth() + getpadding());
                //算出每张的宽度然后补充
                int tempCount = (int) (right - l);
                int temp = tempCount / mViewWidth;
                if (tempCount % mViewWidth != 0) {
                    temp += 1;
                }
                for (int i = 0; i < temp; i++) {
                    //求时间差值，补充当前线;
                    RectF rectFF = new RectF(l, mRectImage.top, Math.min(mViewWidth + l, right), mRectImage.bottom);
                    canvas.drawBitmap(mThumbLast, null, rectFF, mPaints);
                    l = rectFF.right;
                }

            }
        }

        // The selected item is skipped here because its box is drawn separately below.
        int size = listSubInfos.size();
        int color = getResources().getColor(R.color.mask_color);
        for (int i = 0; i < size; i++) {
            SubInfo info = listSubInfos.get(i);
            //如果正在编辑 那么此条记录不予进行绘制
            if (showCurrent && mCurrentSub != null && mCurrentSub.getId() == info.getId()) {

                continue;
            }
            // Each bar spans the item's x range with height mProgressLineH, shifted down by a
            // sixth of paddingTop.
            mCurrentRect.set(info.getRect().left, info.getRect().top + paddingTop / 6,
                    info.getRect().right, mProgressLineH + paddingTop / 6);
            if (mEraserIds.contains(info.getId())) {
                //擦除Id
                mPaint.setColor(color);
            } else if (info.getTimelinefrom() <= mCurrentDuration && info.getTimelineTo() >=
                    mCurrentDuration || mIsEffect) {
                //点击时候选中
                mPaint.setColor(color);
            } else {
                mPaint.setColor(color);
                //非选中
            }
            canvas.drawRect(mCurrentRect, mPaint);

        }
        // Slide animation: entering, the offset goes from -height to 0; leaving, from 0 to
        // -height, and at the end the selection is cleared and this frame stops before drawing the
        // box.
        if (showCurrent && mCurrentSub != null) {
            Rect rect = mCurrentSub.getRect();
            if (rect != null) {
                if (mIsIn) {
                    mAnimMove = (int) ((0f + mAnimValue - 1) * getHeight());
                } else {
                    if (mAnimValue >= 1) {
                        showCurrent = false;
                        mCurrentSub = null;
                        mAnimValue = 0f;
                        invalidate();
                        return;
                    }
                    mAnimMove = (int) (-(0f + mAnimValue) * getHeight());
                }
                // Half the border width widens the box horizontally and narrows it vertically by
                // that amount.
                int offst = (int) (BORDER_LINE_WIDTH * 0.5);
                Rect r = new Rect(rect.left - offst, rect.top + offst + paddingTop, rect.right + offst,
                        rect.bottom - offst + mAnimMove);
                pCurrent.setStrokeWidth(BORDER_LINE_WIDTH);
                RectF rectF = new RectF();
                rectF.left = r.left;
                rectF.right = r.right;
                rectF.top = r.top;
                rectF.bottom = r.bottom;
                //绘制背景
                if (isMask) {
                    mMaskPaint.setAntiAlias(true);
                    mMaskPaint.setStyle(Paint.Style.FILL);
                    mMaskPaint.setColor(getResources().getColor(R.color.transparent_blue));
                    canvas.drawRect(rectF, mMaskPaint);
                }
                //绘制线框
                canvas.drawRect(rectF, pCurrent);
                // Only items without text get a duration label; its box timeBg is placed at the
                // right edge, or the left while the left handle is being dragged, and only if
                // label width plus 25 px fits inside the box.
                if (TextUtils.isEmpty(mCurrentSub.getStr())) {

                    int timeLen = getProgress(mCurrentSub.getEnd()) - getProgress(mCurrentSub
                            .getStart());

                    if (timeLen > 0) {
                        String s = DateTimeUtils.stringForMillisecondTime(timeLen) +
                                "S";

                        // Example: a 60 px label needs 85 px, so the box must be wider than 85 px.
                        int tw = (int) mTime.measureText(s) + 25;
                        if (tw < (r.right - r.left)) {
                            if (canMoveItem && result && pressedThumb == 1) {
                                //左边拉伸
                                timeBg.set(r.left + offst + 5, r.top + mProgressLineH, r.left + tw +
                                                offst + 5,
                                        r.top + mProgressLineH + mTimeH + 10);
                            } else {
                                timeBg.set(r.right - tw - 5 - offst, r.top + mProgressLineH, r
                                        .right - 5
                                                - offst,
                                        r.top + mProgressLineH + mTimeH + 10);
                            }
                        }

                    }
                }
                // Handles are hidden during a whole-item drag when that mode is enabled; the left
                // one sits just outside the box's left edge, the right one just outside its right
                // edge.
                if (!mIsNeedOverall || !mIsOverall) {
                    if (canMoveItem) {
                        int mPadding = mSelectedBmpLeft.getWidth();
                        int evelTop = r.top - offst;
                        int left = r.left - mPadding + offst;
                        leftRect.set(left, evelTop, left + mPadding - offst, r.bottom + offst);
                        canvas.drawBitmap(mSelectedBmpLeft, null, leftRect, null);
                        int rw = r.width() - offst * 2;
                        rightRect.set(leftRect.left + mPadding + rw + offst,
                                leftRect.top,
                                leftRect.right + rw + mPadding,
                                leftRect.bottom);
                        canvas.drawBitmap(mSelectedBmpRight, null, rightRect, null);
                    }

                }
            }
            // The text is drawn even during the slide, offset by mAnimMove inside drawText.
            drawText(mCurrentSub, canvas);
        }
    }

    /**
     * Centres the text over the item's span at sp_14. If it is wider than the span it switches to
     * sp_12 and two lines split at half the character count; if it is still wider than twice the
     * span it keeps only as many characters as the width of one wide glyph fits into twice the
     * span.
     */
    private void drawText(SubInfo subInfo, Canvas canvas) {
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.sp_14);
        pText.setTextSize(dimensionPixelSize);
        int offset = (int) pText.measureText(subInfo.getStr());
        Paint.FontMetrics fm = pText.getFontMetrics();
        int range = (subInfo.getEnd() - subInfo.getStart());
        if (offset > range) {
            pText.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_12));
            int offset2 = (int) pText.measureText(subInfo.getStr());
            String s = subInfo.getStr();
            if (range * 2 < offset2) {
                // Example: span 100 px and a 20 px glyph keep 10 characters; a count at or past
                // the length is cut to length - 1.
                int width = range * 2 / (int) pText.measureText("串");
                if (width > s.length()) {
                    width = s.length() - 1;
                }
                try {
                    s = s.substring(0, width);
                } catch (Exception e) {
                    e.printStackTrace();
                    s = subInfo.getStr();
                }
            }
            int length = s.length();
            // With an odd length the second line takes the extra character, e.g. 7 characters
            // split 3 and 4.
            int l = length / 2;
            for (int j = 0; j < 2; j++) {
                String temp = "";
                //用当前大小绘制两行居中
                if (j == 1) {
                    temp = s.substring(j * l);
                } else {
                    temp = s.substring(j * l, (j + 1) * l);
                }
                offset = (int) pText.measureText(temp);
                int drawX = subInfo.getStart() + (subInfo.getEnd() - subInfo.getStart() - offset) / 2;
                // The two lines sit at one and two thirds of mHeight, adjusted by the font
                // metrics.
                int drawY = (int) ((mHeight * (j + 1) / 3) + Math.abs(fm.ascent) / 2) - (int) Math.abs(fm.descent);
                canvas.drawText(temp, drawX, drawY + mAnimMove, pText);
            }
        } else {
            int drawX = subInfo.getStart() + (range - offset) / 2;
            int drawY = (int) ((mHeight / 2) + Math.abs(fm.ascent) / 2) - (int) Math.abs(fm.descent) / 2;
            canvas.drawText(subInfo.getStr(), drawX, drawY + mAnimMove, pText);
        }

    }

    public boolean mIsOverall = false;

    /**
     * An image scene repeats one snapshot (at mTimes.get(0)) across all its tiles; if it is not
     * cached yet it is requested at priority 10 and the placeholder is drawn. Tiles run from the
     * scene's start position and stop at widthByTime. Returns the last bitmap used so onDraw can
     * fill the rest of the timeline.
     */
    private Bitmap drawImage(Canvas canvas, MediaObject mediaObject,
                             int duration, int previousMove, int scenePosition) {
        if (mediaObject == null) {
            Log.e(TAG, "drawImage ==>mediaObject is  null");
            return null;
        }
        int px = getpadding();
        int mThumWidth = getThumbWidthPx();
        int thumbCount;
        int[] indexTime = getIndexTime(scenePosition);
        int widthByTime = getDurationWidth(indexTime[1]) + getpadding();
        // Scene start and end in pixels from their share of mDuration.
        int start = (int) (mThumWidth * ((0f + indexTime[0]) / mDuration));
        int end = (int) (mThumWidth * ((0f + indexTime[1]) / mDuration));
        int d = end - start;
        thumbCount = end / mViewWidth;
        if (d % mViewWidth != 0) {
            thumbCount++;
        }
        // mTimes must hold at least one entry here; setScene adds exactly one for image scenes.
        int currentTime = mTimes.get(0);
        String key = getKey(mediaObject, currentTime);
        Bitmap mThumb = getBitmapCache(key);
        if (mThumb == null) {
            downloadImage(mediaObject, currentTime, duration, 10);
            mThumb = mPlaceholderBmp;
        }
        Bitmap mThumbBack = null;
        for (int i = 0; i < thumbCount; i++) {
            if (mTimes.size() <= 0) {
                break;
            }
            int left = px + start;
            if (left >= widthByTime) {
                break;
            }
            mRectImage.left = left;
            mRectImage.right = left + mViewWidth;
            if (mRectImage.right > widthByTime) {
                mRectImage.right = widthByTime;
            }
            //计算当前绘制的中心点和开始绘制的点
            boolean needDraw = Math.abs((previousMove - mRectImage.centerX())) < SCREEN_WIDTH;
            // Tiles more than a screen width from the scroll position are skipped but still
            // advance px, so later tiles keep their places.
            if (mThumb != null) {
                if (needDraw) {
                    canvas.drawBitmap(mThumb, null, mRectImage, mPaints);
                }
                mThumbBack = mThumb;
            }
            px += mViewWidth;
        }
        return mThumbBack;
    }

    /**
     * A video scene gets a tile every mItemTime * speed ms of source time, snapped down to 100 ms,
     * starting at 100. Times outside the trim range are skipped without advancing px. A missing
     * snapshot is requested (priority 10 if visible or first, else 1) while the scene's first
     * snapshot or the placeholder stands in.
     */
    private Bitmap drawVideoImage(Canvas canvas,
                                  MediaObject mediaObject, int duration, int previousMove, int scenePosition) {
        if (mediaObject == null) {
            Log.e(TAG, "drawVideoImage:  mediaobject is null");
            return null;
        }
        int startTime = Utils.s2ms(mediaObject.getTrimStart());
        int durations = Utils.s2ms(mediaObject
                .getIntrinsicDuration());
        int px = getpadding();
        int thumbCount;
        int[] indexTime = getIndexTime(scenePosition);
        int widthByTime = getDurationWidth(indexTime[1]) + getpadding();
        int listSize = mTimes.size() - 1;
        int endTime = MiscUtils.s2ms(mediaObject.getTrimEnd());
        int start = (int) (getThumbWidthPx() * ((0f + indexTime[0]) / mDuration));
        // Example: speed 2 and 1000 ms per tile sample 100, 2100, 4100 ms and so on.
        int d = (int) (mItemTime * mediaObject.getSpeed());
        Bitmap mThumbBack = null;
        // Tile count scales the one-per-second samples of setScene by speed and ZOOM.
        thumbCount = (int) (mTimes.size() / mediaObject.getSpeed() / ThumbNailUtils.ZOOM);
        for (int i = 0; i < thumbCount; i++) {
            int currentTime = formatTime(100 + (i) * d);
            if (currentTime < startTime || currentTime > endTime) {
                continue;
            }

            // Within the last second of the clip the last entry of mTimes is used, so the key
            // matches the final sample from setScene.
            if (durations - currentTime < 1000) {
                currentTime = mTimes.get(listSize);
            }
            int left = px + start;
            if (left >= widthByTime) {
                // 绘制结束
                break;
            }
            mRectImage.left = left;
            mRectImage.right = left + mViewWidth;
            if (mRectImage.right > widthByTime) {
                mRectImage.right = widthByTime;
            }
            //计算当前绘制的中心点和开始绘制的点
            Bitmap mThumb = getBitmapCache(mediaObject, currentTime);
            boolean needDraw = Math.abs((previousMove - mRectImage.centerX())) < SCREEN_WIDTH ||
                    i == 0;

            if (mThumb == null) {
                //单独下载整个视频的图片
                if (needDraw) {
                    downloadImage(mediaObject, currentTime, duration, 10);
                } else {
                    downloadImage(mediaObject, currentTime, duration, 1);
                }
                int currentTime2 = formatTime(100 + (0) * d);
                mThumb = getBitmapCache(mediaObject, currentTime2);
                if (mThumb == null || mThumb.isRecycled()) {
                    mThumb = mPlaceholderBmp;
                }

            }
            if (mThumb != null) {
                if (needDraw) {
                    canvas.drawBitmap(mThumb, null, mRectImage, mPaints);
                }
                mThumbBack = mThumb;
            }
            px += mViewWidth;
        }
        return mThumbBack;

    }

    /**
     * Rounds down to a multiple of 100 ms, e.g. 2150 becomes 2100.
     */
    private int formatTime(int currentTime) {
        return (currentTime / 100) * 100;
    }

    /**
     * Fills mTimes for a scene; a null scene leaves it unchanged. An image gives [100]; a video
     * gives one sample per full second at 100, 1100, ... plus one halfway into any remainder.
     */
    private void setScene(Scene scene) {
        if (scene == null) {
            return;
        }
        List<MediaObject> mediaOnject = scene.getAllMedia();
        MediaObject temp = mediaOnject.get(0);
        mTimes.clear();
        if (Utils.isImage(temp)) {
            mTimes.add(SNAP_BEGIN_TIME);
        } else {
            int durations = Utils.s2ms(scene.getAllMedia().get(0)
                    .getIntrinsicDuration());
            // Example: 3500 ms gives 100, 1100, 2100 and then 3500 - 250 = 3250; 600 ms gives only
            // 300.
            int cout = durations / 1000;
            for (int i = 0; i < cout; i++) {
                mTimes.add(100 + i * 1000);
            }
            int temp2 = durations % 1000;
            if (temp2 > 0) {
                mTimes.add(durations - (int) (temp2 * 0.5));
            }
        }
    }

    /**
     * Full timeline width in pixels without the start padding.
     */
    public double getThumbWidth() {
        return params[0] + 0.0;
    }

    private int getThumbWidthPx() {
        return params[0];
    }

    /**
     * Milliseconds per tile, reloaded from EditValueUtils.ITEM_TIME in every onDraw.
     */
    public int mItemTime;
    /**
     * 是否长按
     */
    public boolean isLongClick = false;
    public boolean mIsEffect = false;
    /**
     * Ids checked first when choosing each bar's paint in onDraw.
     */
    public ArrayList<Integer> mEraserIds = new ArrayList<>();
    /**
     * [0] is the timeline width in pixels, [1] the tile height; setDuration fills and returns it.
     */
    public int[] params = new int[2];
    public int maxCount = 40;
    public int itemTime = 100;
    public int THUMB_HEIGHT = (int) getResources().getDimension(R.dimen.dp_54);
    /**
     * Stroke width of the selected box, set on pCurrent each frame over the initial 3.
     */
    public final int BORDER_LINE_WIDTH = 6;

    /**
     * Passed to every snapshot request.
     */
    public boolean mExMode = false;
    /**
     * Message codes 6 to 9 are distinct so handleMessage can tell repaint, fast-move ticks and
     * delayed loading apart.
     */
    public final int THUMB_ITEM = 6;

    /**
     * Must run before items are positioned. The duration is raised to at least 100 ms, and width
     * is one tile per full period plus a proportional part. Example with 1000 ms periods and 100
     * px tiles: 10500 ms gives 10 full tiles, 1000 + 50 = 1050 px, 11 tiles and lastTime 10200.
     */
    public int[] setDuration(int mDuration, int l) {
        this.mDuration = Math.max(SNAP_BEGIN_TIME, mDuration);
        this.itemTime = (int) (ThumbNailUtils.ZOOM * 1000);
        int count = this.mDuration / itemTime;
        maxCount = Math.max(1, count);
        params[0] = ThumbNailUtils.THUMB_WIDTH * maxCount;
        params[1] = THUMB_HEIGHT;
        int temp = this.mDuration % itemTime;
        if (temp > 0) {
            lastTime = this.mDuration - (int) (itemTime * 0.3);
            params[0] += (int) (1.0f * temp / itemTime * ThumbNailUtils.THUMB_WIDTH);
            thumbCount = maxCount + 1;
        } else {
            thumbCount = maxCount;
        }
        // Number of tiles across the screen plus one; scales the download window and the
        // setProgress threshold.
        sceenCount = CoreUtils.getMetrics().widthPixels / ThumbNailUtils.THUMB_WIDTH + 1;
        tempbg.set(0 + getpadding(), mProgressLineH + 2, params[0] +
                        getpadding(),
                ThumbNailUtils.THUMB_WIDTH - mProgressLineH - 2);

        Log.e(TAG, "setDuration: " + this.mDuration + " itemTime:" + this.itemTime + " maxCount:"
                + maxCount + " >" + Arrays
                .toString(params));
        // Runs last because it needs the new width and duration.
        initThemePx();
        return params;
    }

    /**
     * Converts theme header and tail times to pixels in proportion, e.g. 2000 ms of 10000 ms on
     * 1000 px is 200 px.
     */
    private void initThemePx() {
        int headerT = TempVideoParams.getInstance().getThemeHeader();
        int lastT = TempVideoParams.getInstance().getThemeLast();
        int width = params[0];
        headerPx = (int) ((headerT + 0.0) / (mDuration + 0.0) * width);
        lastPx = (int) ((lastT + 0.0) / (mDuration + 0.0) * width);
    }

    public int sceenCount = 2;

    /**
     * Outline-only white paint for the selected box.
     */
    private void initCurrentPaint() {
        pCurrent.reset();
        pCurrent.setColor(getResources().getColor(R.color.white));
        pCurrent.setStyle(Paint.Style.STROKE); //设置画笔只绘制轮廓，不要填充
        pCurrent.setStrokeWidth(3); //设置线的宽边
        pCurrent.setAntiAlias(true);
    }

    //选中
    public boolean showCurrent = false;

    //新增条目
    public void addRect(int start, int end, String str, int id) {
        // Converts the range to pixels and pulls the end back to the right limit (with overlap) or
        // the next item's start (without); e.g. end at 550 px with a neighbour starting at 400
        // becomes 400. The new item is selected at once without animation.
        int pointStart = getScrollXByPadding(start);
        int pointEnd = getScrollXByPadding(end);
        int max;
        if (mEnableRepeat) {
            max = getMaxRight();
        } else {
            max = getMaxRightbyself(pointStart);
        }
        if (pointEnd >= max) {
            pointEnd = max;
        }
        SubInfo subInfo = new SubInfo(pointStart, pointEnd, THUMB_HEIGHT, str, id);
        // The stored time end is capped at mDuration.
        subInfo.setTimeLine(start, end > mDuration ? mDuration : end);
        listSubInfos.add(subInfo);
        mCurrentSub = new SubInfo(subInfo, THUMB_HEIGHT);
        showCurrent = true;
        invalidate();
    }

    public void setCantouch(boolean b) {
        cantouch = b;
    }

    /**
     * @param id 获取是否在当前时间线上 视频被编辑
     */
    public int[] getCurrent(int id) {
        // Returns [start, end] in ms of the selection when there is one, whatever id is passed;
        // otherwise of the item with this id from its rect; null when neither exists.
        try {
            if (mCurrentSub != null) {
                return new int[]{getProgress(mCurrentSub.getStart()), getProgress(mCurrentSub.getEnd())};
            }
            int index = getIndex(id);
            SubInfo item = getItem(index);
            if (item != null) {
                Rect rect = item.getRect();
                return new int[]{getProgress(rect.left), getProgress(rect.right)};
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @return 获取正在编辑的模式
     */
    public int getPressedThumb() {
        return pressedThumb;
    }

    /**
     * Linear search by id returning the first match or -1.
     */
    private synchronized int getIndex(int currentIndex) {
        int index = -1;
        int size = listSubInfos.size();
        for (int i = 0; i < size; i++) {
            SubInfo info = listSubInfos.get(i);
            if (currentIndex == info.getId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns null for any index outside the list, including -1 from getIndex.
     */
    private SubInfo getItem(int index) {
        if (index >= 0 && index <= listSubInfos.size() - 1) {
            return listSubInfos.get(index);
        }
        return null;
    }

    public SubInfo update(int id, long startSentence, long endSentence) {
        // Narrows the times to int before the int overload.
        return update(id, (int) startSentence, (int) endSentence);
    }

    public SubInfo update(int currentIndex, int start, int end) {

        // Moves the item with this id to the given ms range; the new pixel range is also applied
        // to mCurrentSub when one is selected. Returns the list entry or null.
        int index = getIndex(currentIndex);
        int pointStart = getScrollXByPadding(start);
        int pointEnd = getScrollXByPadding(end);
        SubInfo info = null;
        if (index > -1 && index <= listSubInfos.size() - 1) {
            info = listSubInfos.get(index);
            info.setStart(pointStart);
            info.setEnd(pointEnd);
            info.setTimeLine(start, end);
            listSubInfos.set(index, info);
        }
        if (mCurrentSub != null) {
            mCurrentSub.setStart(pointStart);
            mCurrentSub.setEnd(pointEnd);
            mCurrentSub.setTimeLine(start, end);
        }
        invalidate();
        return info;
    }

    /**
     * Reports the selection's range in ms to the listener, which must be set.
     */
    private void update() {
        if (mCurrentSub != null) {
            listener.updateThumb(mCurrentSub.getId(), getProgress(mCurrentSub.getStart()),
                    getProgress(mCurrentSub.getEnd()));
        }
    }

    /**
     * @return 提供外放而数据对象
     */
    public ArrayList<SubInfo> getData() {
        // Builds new SubInfo objects for each item with the ms range recomputed from its pixel
        // edges, plus the pixel edges and text.
        ArrayList<SubInfo> subs = new ArrayList<>();
        SubInfo temp, subInfo;
        for (int i = 0; i < listSubInfos.size(); i++) {
            subInfo = listSubInfos.get(i);
            temp = new SubInfo(getProgress(subInfo.getStart()), getProgress(subInfo.getEnd
                    ()), subInfo.getId());
            temp.setStart(subInfo.getStart());
            temp.setEnd(subInfo.getEnd());
            temp.setStr(subInfo.getStr());
            subs.add(temp);
        }
        return subs;
    }

    /**
     * Inverse of getScrollXByPadding, truncated: x 250 with padding 50, width 1000 and duration
     * 10000 gives 2000 ms.
     */
    public int getProgress(int start) {
        double temp = (start - getpadding()) / (params[0] + 0.0);
        return (int) (mDuration * temp);
    }

    public boolean isLoadProgress() {
        return pressedThumb == 2 || pressedThumb == 1
                || pressedThumb == 0;
    }

    /**
     * Repaints only when playback moves more than itemTime * sceenCount / 3 ms from the last
     * repaint, e.g. 1333 ms for 1000 ms tiles and 4 screen tiles; postInvalidate allows calls off
     * the UI thread.
     */
    public void setProgress(int currentProgress) {
        this.nPlayerProgress = currentProgress;
        if (Math.abs(currentProgress - tmp) > itemTime * sceenCount / 3) {
            tmp = currentProgress;
            postInvalidate();
        }
    }

    /**
     * Switches to per-scene drawing and registers the scenes for snapshots; loading is triggered
     * when they are ready or, as a fallback, after 500 ms. mSceneList must not be empty.
     */
    public void smallFunctionLoadPicture() {
        bUseVirtualVideo = false;
        setThumbNail(mSceneList, new IThumbNailListener() {

            @Override
            public void prepared() {
                mHandler.removeMessages(DELAYED_DOWNLOAD);
                mHandler.sendEmptyMessage(DELAYED_DOWNLOAD);
            }
        });
        Scene scene = mSceneList.get(0);
        setScene(scene);
        mHandler.removeMessages(DELAYED_DOWNLOAD);
        mHandler.sendEmptyMessageDelayed(DELAYED_DOWNLOAD, 500);
        invalidate();
    }

    public final int DELAYED_DOWNLOAD = 9;

    /**
     * @param needCantouch 当前点击模式
     */
    public void setMoveItem(boolean needCantouch) {
        // Enables or disables handle dragging.
        this.canMoveItem = needCantouch;
    }

    public final int MSG_FAST_MOVE = 7, MSG_FAST_MOVE_OVER = 8;

    /**
     * Bound to the main looper, so repaints and fast-move ticks run on the UI thread whichever
     * thread sends the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case THUMB_ITEM:
                    invalidate();
                    break;
                case MSG_FAST_MOVE:
                    onFastMove();
                    break;
                case MSG_FAST_MOVE_OVER:
                    onFastMoveOver();
                    break;
                case DELAYED_DOWNLOAD:
                    startLoadPicture(0, 0, 4);
                    break;
            }
        }
    };

    public float mDownMotionX;
    public float mDownMotionY;

    /**
     * 快速移动回调
     */
    private void onFastMoveOver() {
        // Tick of the whole-item auto-scroll: moves the item and scrolls the scroll view by mSpeed
        // * 60 px, then repeats after 30 ms while mIsFast Move stays true; clearing mCanFastMove
        // or mIsFastMove ends the loop and lets a new one start.
        if (mIsFastMove) {
            float v = mSpeed * 60;
            onOverMove(v);
            if (mCanFastMove) {

                mScrollView.appScrollBy((int) (v), true);
            } else {
                mIsFastMove = false;
                mIsFastMoveing = false;
            }
            if (mIsFastMove) {
                mHandler.sendEmptyMessageDelayed(MSG_FAST_MOVE_OVER, 30);
            }
        } else {
            //非快速-状态
            mIsFastMoveing = false;
        }
    }

    /**
     * 快速移动回调
     */
    private void onFastMove() {
        // Same loop for a handle drag, moving the grabbed handle through onAutoMoveByHand.
        if (mIsFastMove) {
            float v = mSpeed * 60;
            onAutoMoveByHand(v);
            if (mCanFastMove) {
                mScrollView.appScrollBy((int) v, true);
            } else {
                mIsFastMove = false;
                mIsFastMoveing = false;
            }
            if (mIsFastMove) {
                mHandler.sendEmptyMessageDelayed(MSG_FAST_MOVE, 30);
            }
        } else {
            mIsFastMoveing = false;
        }

    }

    /**
     * 焦点事件
     */
    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * With animation off, clearCurrent clears the selection at once instead of sliding it out.
     */
    public boolean mEnableAnim = true;
    /**
     * 允许重复
     */
    public boolean mEnableRepeat = false;

    /**
     * 设置是否可以出现动画
     */
    public void setEnableAnim(boolean isEnable) {

        mEnableAnim = isEnable;
    }

    /**
     * 设置是否可以允许出现重复粘贴
     */
    public void setEnableRepeat(boolean isEnable) {

        mEnableRepeat = isEnable;
    }

    /**
     * 是否需要左移动
     */
    public boolean mLeftMove = false;

    /**
     * Turns whole-item drag mode and velocity tracking on or off.
     */
    public void setNeedOverall(boolean msg) {
        mIsNeedOverall = msg;
    }

    /**
     * Shows or hides the selected box's translucent fill.
     */
    public void setMask(boolean isMask) {
        this.isMask = isMask;
        invalidate();
    }

    /**
     * 触摸方法
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first switch records the down point and active pointer and computes deltaX = downX -
        // x, positive when the finger moves left. The second switch runs only in editing mode
        // (cantouch and a shown selection); otherwise the scroll view is scrolled by deltaX.
        mGestureDetector.onTouchEvent(event);
        int pointerIndex;
        int x = 0;
        int deltaX = 0;
        final int action = event.getAction();
        // Every event is added to the tracker so actionUp can compute a fling speed.
        if (mIsNeedOverall) {
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }
            mVelocityTracker.addMovement(event);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // If the active pointer is gone, x and deltaX stay 0 and no move is made.
                mPointerIndex = event.findPointerIndex(mActivePointerId);
                if (mPointerIndex >= 0) {
                    x = (int) event.getX(mPointerIndex);
                    deltaX = -(int) (x - mDownMotionX);
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                // The last pointer of the event becomes the active one.
                pointerIndex = event.getPointerCount() - 1;
                mActivePointerId = event.getPointerId(pointerIndex);
                mPointerIndex = event.findPointerIndex(mActivePointerId);
                mDownMotionX = event.getX(mPointerIndex);
                mDownMotionY = event.getY(mPointerIndex);
                lastDownRawX = event.getRawX();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                performClick();
                // In editing mode the second switch ends the gesture instead, so actionUp is not
                // run twice.
                if (!cantouch || !showCurrent) {
                    actionUp();
                }
                break;
            default:
                break;
        }
        if (cantouch && showCurrent) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (listener != null) {
                        listener.onDown();
                    }
                    //初始化编辑
                    // 只要你还在触碰 就一直保持可以快速移动的趋势
                    mCanFastMove = true;
                    mIsFastMove = false;
                    isLongClick = false;
                    isReleased = false;
                    mDifference = 0;
                    mIsOverall = false;
                    // Each drag captures its own finger-to-edge offset, as in ThumbNailLines.
                    mIsFirst = true;
                    mScrollView.fling(0);
                    onActionDown(mDownMotionX, mDownMotionY);
                    // A long press may start only when the finger is inside the selected box or on
                    // a handle and whole-item mode is enabled.
                    if (showCurrent && mIsNeedOverall && mCurrentSub != null &&
                            ((mCurrentSub.getStart() < mDownMotionX &&
                                    mCurrentSub.getEnd() > mDownMotionX) ||
                                    (pressedThumb == 1 || pressedThumb == 2))) {
                        mCanLong = true;
                    } else {
                        mCanLong = false;
                    }
                    // A down inside the box but not on a handle starts whole-item mode and claims
                    // the gesture; otherwise the gesture is kept only when a handle was hit.
                    if (!result && mIsNeedOverall && mCurrentSub != null && mDownMotionX <
                            mCurrentSub.getEnd() && mDownMotionX > mCurrentSub.getStart()) {
                        mIsOverall = true;
                        return true;
                    }
                    return result;
                case MotionEvent.ACTION_MOVE: {
                    if (mPointerIndex < 0) {
                        return false;
                    }
                    // Zone edges in raw x: visible width 1000 and lMargin 200 give l = 500 and r =
                    // 900.
                    float padd = mViewVisibleWidth * MIN_PADD;
                    float l = padd + lMargin;
                    float r = mViewVisibleWidth * 0.7f + lMargin;
                    float x2 = (int) event.getRawX();
                    // Not a handle drag: either a whole-item gesture or a plain scroll.
                    if (!result) {
                        if (mIsOverall) {
                            if (!isLongClick) {
                                if (mOnMoveThumbLineListener != null) {
                                    mOnMoveThumbLineListener.move();
                                }
                                if (!isReleased) {
                                    // Moving 150 px or more before the long press turns the
                                    // gesture into a scroll and stops the long press from taking
                                    // effect.
                                    if (Math.abs(deltaX) >= 150) {
                                        isReleased = true;
                                        isLongClick = false;
                                        return false;
                                    }
                                    isReleased = false;
                                }
                            }
                            if (isLongClick) {
                                //长按后整体拖动条目
                                int index = getIndex(mCurrentSub.getId());
                                SubInfo item = getItem(index);
                                // Whole-item drag after long press: near an edge the item moves by
                                // the auto-scroll loop, elsewhere it follows the finger.
                                if (item != null) {
                                    float rawX = (int) event.getRawX();
                                    float dx = rawX - lastDownRawX;
                                    float moveX = event.getX(mPointerIndex);
                                    float moveY = event.getY(mPointerIndex);
                                    if (rawX < l) {
                                        mIsFastMove = true;
                                        // Left speed is negative and grows with depth into the
                                        // zone, capped at padd / mViewVisibleWidth; e.g. raw x 400
                                        // with l 500 and width 1000 gives -0.1, about 6 px per
                                        // tick.
                                        mSpeed = -(Math.min(l - rawX, padd) / mViewVisibleWidth);
                                        if (!mIsFastMoveing) {
                                            mIsFastMoveing = true;
                                            onFastMoveOver();
                                        }
                                    } else if (rawX > r) {
                                        mSpeed = (rawX - r) / mViewVisibleWidth;
                                        mIsFastMove = true;
                                        if (!mIsFastMoveing) {
                                            mIsFastMoveing = true;
                                            onFastMoveOver();
                                        }
                                    } else {
                                        mSpeed = 0;
                                        mIsFastMove = false;
                                        // Keeps the length: moving right clamps the end to the
                                        // right limit and derives the start; moving left clamps
                                        // the start to the left limit and derives the end.
                                        if (dx != 0) {
                                            int len = item.getEnd() - item.getStart();
                                            int start = 0;
                                            int end;
                                            if (dx > 0) {
                                                end = (int) Math.min(item.getEnd() + dx, mEnableRepeat ? getMaxRight() : getMaxRightbyself(item.getStart()));
                                                start = end - len;
                                            } else if (dx < 0) {
                                                start = (int) Math.max(mEnableRepeat ? getpadding() : getMinLeftByself(false, item.getEnd()), item.getStart() + dx);
                                                end = start + len;
                                            } else {
                                                end = 0;
                                            }
                                            item.setStart(start);
                                            item.setEnd(end);
                                            int progress = getProgress(start);
                                            int progress1 = getProgress(end);
                                            item.setTimeLine(progress, progress1);
                                            listSubInfos.set(index, item);
                                            mCurrentSub.setStart(start);
                                            mCurrentSub.setEnd(end);
                                            mCurrentSub.setTimeLine(progress, progress1);
                                        }
                                    }
                                    update();
                                    invalidate();
                                    // The reference point moves with each step so dx is the change
                                    // since the last event, not since the down.
                                    lastDownRawX = rawX;
                                    mDownMotionX = moveX;
                                    mDownMotionY = moveY;
                                }
                            } else if (isReleased) {
                                ((HorizontalScrollView) getParent().getParent()).scrollBy(deltaX, 0);
                                // Scroll mode after the 150 px release; the direction is stored
                                // for the fling in actionUp.
                                mLeftMove = deltaX > 0 || (deltaX == 0 && mLeftMove);
                                return false;
                            }
                            return true;
                        }
                        ((HorizontalScrollView) getParent().getParent()).smoothScrollBy(deltaX, 0);
                        // Plain scroll when the down was outside the box.
                        return false;
                    }
                    if (mScrollView != null && mCurrentSub != null) {
                        if (1 == pressedThumb || 2 == pressedThumb) {
                            //拖动字幕，则快速移动
                            isReleased = true;
                            // Handle drag near an edge hands over to the auto-scroll loop; raw x
                            // decides the zone and speed as in whole-item mode.
                            if (x2 < l) {
                                mIsFastMove = true;
                                mSpeed = -(Math.min(l - x2, padd) / mViewVisibleWidth);
                            } else if (x2 > r) {
                                mIsFastMove = true;
                                mSpeed = (x2 - r) / mViewVisibleWidth;
                            } else {
                                mIsFastMove = false;
                            }
                            lastDownRawX = x2;
                        } else {
                            mIsFastMove = false;
                        }
                    } else {
                        mIsFastMove = false;
                    }
                    // Only one tick loop may run; otherwise the handle follows the finger through
                    // moveByHandCenter.
                    if (mIsFastMove && mCanFastMove) {
                        if (!mIsFastMoveing) {
                            mIsFastMoveing = true;
                            onFastMove();
                        }
                    } else if (Math.abs(deltaX) > 0) {
                        result = moveByHandCenter(x);
                    }
                    if (result) {
                        update();
                        invalidate();
                    }
                    break;
                }
                // Reports the final range and ends the handle drag.
                case MotionEvent.ACTION_UP:{
                    actionUp();
                    result = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:{
                    actionUp();
                    result = false;
                    break;
                }
                default:
                    result = false;
                    break;
            }
            return result;
        } else {
            //以时间为滚动的模式
            HorizontalScrollView scrollView = (HorizontalScrollView) ((getParent().getParent()));
            // Plain scroll mode when editing is off or nothing is selected.
            if (deltaX != 0) {
                scrollView.smoothScrollBy(deltaX, 0);
            }
        }
        return false;
    }

    /**
     * A handle counts as hit only when item moving is enabled; result then marks the gesture as a
     * handle drag.
     */
    private void onActionDown(float x, float y) {
        pressedThumb = 0;
        if (canMoveItem) {
            pressedThumb = evalPressedThumb(x, y);
        }
        result = !(!canMoveItem || pressedThumb == 0);
    }

    /**
     * Moves the grabbed handle to follow view x, clamped so the item stays at least getMin() px
     * long and within the left and right limits. Returns false only when no handle is held.
     */
    private boolean moveByHandCenter(int x) {
        if (mCurrentSub == null) {
            return true;
        }
        if (1 == pressedThumb) {
            // Example: start 300 and first move at 310 store -10; the finger at 250 then targets
            // 240.
            if (mIsFirst) {
                //处理锁点问题
                mDifference = mCurrentSub.getStart() - x;
                mIsFirst = false;
            }
            x += mDifference;
            //拖动左边
            if (x < mCurrentSub.getStart()) {
                mIsFirst = false;
                int stopline = getpadding();
                if (!mEnableRepeat) {
                    //不允许重复
                    stopline = getMinLeftByself(false, mCurrentSub.getEnd());
                }
                // Past the left limit the edge stops there, or stays put when the item is already
                // shorter than getMin().
                if (x < stopline) {
                    if (mCurrentSub.getEnd() - mCurrentSub.getStart() < getMin()) {
                        x = mCurrentSub.getStart();
                    } else {
                        x = stopline;
                    }
                }
                int index = getIndex(mCurrentSub.getId());
                SubInfo item = getItem(index);
                if (item != null) {
                    item.setStart(x);
                    item.setTimeLine(getProgress(x), item.getTimelineTo());
                    listSubInfos.set(index, item);
                    //同步改变外层
                    mCurrentSub.setStart(x);
                    mCurrentSub.setTimeLine(getProgress(x), mCurrentSub.getTimelineTo());

                }

            } else if (x > mCurrentSub.getStart()) {

                // Moving right, the left edge stops getMin() px before the end, and only moves if
                // it is not already past that point.
                int min = mCurrentSub.getEnd() - getMin();
                if (mCurrentSub.getStart() <= min) {
                    //控制min
                    if (x > min) {
                        x = min;
                    }
                    int index = getIndex(mCurrentSub.getId());
                    SubInfo item = getItem(index);
                    if (item != null) {
                        item.setStart(x);
                        item.setTimeLine(getProgress(x), item.getTimelineTo());
                        listSubInfos.set(index, item);
                        mCurrentSub.setStart(x);
                        mCurrentSub.setTimeLine(getProgress(x), mCurrentSub.getTimelineTo());
                    }
                }
            }

        } else if (2 == pressedThumb) {
            //拖动右边
            if (mIsFirst) {
                // For the right handle the stored gap is finger minus end, subtracted from each
                // later x.
                mDifference = x - mCurrentSub.getEnd();
                mIsFirst = false;
            }
            x = x - mDifference;
            if (x > mCurrentSub.getEnd()) {
                int stopline = mCurrentSub.getStart();
                int moveTo;
                if (mEnableRepeat) {
                    //允许重复
                    moveTo = getMaxRight();
                } else {
                    moveTo = getMaxRightbyself(stopline);
                }
                // The right limit applies only when it lies right of the start.
                if (moveTo > mCurrentSub.getStart()) {
                    if (x > moveTo) {
                        x = moveTo;
                    }
                }
                int index = getIndex(mCurrentSub.getId());

                SubInfo item = getItem(index);
                if (item != null) {
                    item.setEnd(x);
                    item.setTimeLine(item.getTimelinefrom(), getProgress(x));
                    listSubInfos.set(index, item);
                    mCurrentSub.setEnd(x);
                    mCurrentSub.setTimeLine(mCurrentSub.getTimelinefrom(), getProgress(x));
                }

            } else if (x < mCurrentSub.getEnd()) {
                // Moving left, the end stops at start + getMin(), and only moves while the item is
                // at least that long.
                if (mCurrentSub.getEnd() - mCurrentSub.getStart() >= getMin()) {
                    int index = getIndex(mCurrentSub.getId());
                    SubInfo item = getItem(index);
                    if (item != null) {
                        int maxWidth = mCurrentSub.getStart() + getMin();
                        if (x < maxWidth) {
                            x = maxWidth;
                        }
                        item.setEnd(x);
                        item.setTimeLine(item.getTimelinefrom(), getProgress(x));
                        listSubInfos.set(index, item);
                        mCurrentSub.setEnd(x);
                        mCurrentSub.setTimeLine(mCurrentSub.getTimelinefrom(), getProgress(x));
                    }
                }
            }
        }else{
            return false;
        }
        return true;

    }

    /**
     * Id of the pointer tracked during a gesture.
     */
    public int mActivePointerId = INVALID_POINTER_ID;

    /**
     * Both overloads read the shared ThumbNailCache, so tiles drawn by other views with the same
     * key are reused.
     */
    private Bitmap getBitmapCache(String key) {
        return ThumbNailCache.getInstance().getCache(key);
    }

    private Bitmap getBitmapCache(MediaObject mediaObject, Integer currentTime) {
        return getBitmapCache(getKey(mediaObject, currentTime.intValue()));
    }

    public void recycle() {
        recycle(false);
    }

    /**
     * Resets playback time and animation state and drops all pending messages, which also stops
     * the fast-move loops and delayed loading; the handle bitmaps are recycled only when asked.
     */
    public void recycle(boolean wantRecycle) {
        if (wantRecycle) {
            if (mSelectedBmpLeft != null && !mSelectedBmpLeft.isRecycled()) {
                mSelectedBmpLeft.recycle();
                mSelectedBmpLeft = null;
            }
            if (mSelectedBmpRight != null && !mSelectedBmpRight.isRecycled()) {
                mSelectedBmpRight.recycle();
                mSelectedBmpRight = null;
            }
        }
        mCurrentDuration = 0;
        mAnimValue = 0;
        mIsIn = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases the velocity tracker if a gesture was still open when the view left the window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Scenes drawn in order by onDraw; each must have at least one media object.
     */
    public List<Scene> mSceneList = new ArrayList<>();

    /**
     * Timeline length in ms used by every time-to-pixel conversion; 1000 until setDuration runs.
     */
    public int mDuration = 1000;

    /**
     * Stores the list itself, so later changes to it show on the next repaint.
     */
    public void setSceneList(List<Scene> mSceneList) {
        this.mSceneList = mSceneList;
        invalidate();
    }

    /**
     * Receives touch down/up and range updates; actionUp and update() call it without a null
     * check.
     */
    public void setSubtitleThumbNailListener(IThumbLineListener listener) {
        this.listener = listener;
    }

}
