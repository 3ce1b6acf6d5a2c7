/*
 * A scrollable timeline strip that draws video or image thumbnails, overlays coloured range bars,
 * and lets the user select one range and drag either edge or move the whole range. Pixel positions
 * and milliseconds are converted through params[0], the total width including both handle bitmaps,
 * and mDuration, so setDuration or setThumbInfo must run before ranges are added or drawn. onDraw
 * reads bitmaps from ThumbNailCache and queues missing ones with downloadImage on a thread pool. A
 * finished load posts THUMB_ITEM to the main-looper handler, which redraws. Touch flows from
 * onTouchEvent through onActionDown, which picks a handle, to onTouching, which clamps the edge
 * and writes it both to the listSubInfos entry and to its mCurrentSub copy; update() then reports
 * millisecond bounds to the listener. Holding a finger near a screen edge starts a self-reposting
 * handler loop (onFastMove or onFastMoveOver) that keeps moving the range and scrolling the
 * parent.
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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.IThumbNailListener;
import com.dalrivio.publik.listener.OnPriorityRun;
import com.dalrivio.publik.model.RunnablePriority;
import com.dalrivio.publik.model.ThumbInfo;
import com.dalrivio.publik.ui.IThumbLineListener;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.BitmapUtils;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.EditThreadPoolUtils;
import com.dalrivio.publik.utils.EditValueUtils;
import com.dalrivio.publik.utils.ThumbNailDownUtils;
import com.dalrivio.publik.utils.ThumbNailUtils;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;
import com.dalrivio.publik.widgets.TimelineHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩略图绘制及手柄移动处理
 *
 */
public class ThumbNailLines extends RangSeekBarBase {
	public static final int INVALID_POINTER_ID = 255;
	public static final float MIN_PADD = 0.2f;
	/**
	 * Raw screen X of the previous event during a long-press whole-range drag; the difference to
	 * the next event's raw X is the shift applied to the range.
	 */
	public float lastDownRawX;
	public IThumbLineListener listener;
	public IPlayerCallBack mCallBack;
	/**
	 * Copy of the selected range, built with the SubInfo(info, height) constructor; every edit
	 * path writes the same values to this copy and to the matching listSubInfos entry so both stay
	 * in step.
	 */
	public SubInfo mCurrentSub;
	public float mDownMotionX;
	public float mDownMotionY;
	public int mHeight;
	public OnMoveThumbLineListener mOnMoveThumbLineListener;
	public int mPointerIndex;
	public TimelineHorizontalScrollView mScrollView;
	/**
	 * The single time-effect range; it is drawn as its own bar and is not part of listSubInfos.
	 */
	public SubInfo mTimeSubInfo;
	public ValueAnimator mValueAnimator;
	public VelocityTracker mVelocityTracker;
	/**
	 * Latest player position in ms from setProgress; in virtual-video mode it sets the load
	 * priority of missing thumbnails.
	 */
	public int nPlayerProgress;
	/**
	 * Player position at the last redraw triggered by setProgress.
	 */
	public int tmp;
	public String TAG = "ThumbNailLines";
	/**
	 * Set once the finger has travelled 50 px before a long press; from then on the gesture
	 * scrolls the parent instead of editing, and a later long press is ignored.
	 */
	public boolean isReleased = false;
	public boolean isAudio = false;
	public boolean showCurrent = false;
	public Rect tempbg = new Rect();
	public Rect timeBg = new Rect();
	/**
	 * 点转移标记量(pressedThumb=1 左边，=2右边)，=0未选择
	 * */
	public int pressedThumb = 0;
	public boolean cantouch = false;
	/**
	 * True while a handle drag is active; onActionDown sets it, and onTouchEvent returns it so the
	 * view keeps receiving the gesture only in that case.
	 */
	public boolean result = false;
	/**
	 * Handles are hit-tested and drawn only while this is true.
	 */
	public boolean canMoveItem = false;
	public int mActivePointerId = INVALID_POINTER_ID;
	public boolean isLongClick = false;
	// 基本绘制对象
	public Paint mPaint = new Paint();
	public Paint pCurrent = new Paint();
	public Paint pText = new Paint();
	public Paint mPbg = new Paint();
	public Paint mTime = new Paint();
	public Paint mTextPaint = new Paint();
	public Paint mMaskPaint = new Paint();
	public Paint mPaints = new Paint();
	public Rect leftRect = new Rect();
	public Rect rightRect = new Rect();
	/**
	 * Theme tail and header widths in px, computed by initThemePx; -1 until setDuration or
	 * setThumbInfo has run.
	 */
	public int lastPx = -1;
	public int headerPx = -1;
	/**
	 * Bottom edge of the range bars; the dark background rect is inset from top and bottom by this
	 * plus 2 px.
	 */
	public int mProgressLineH = 10;// 各进度条绘制区域高
	/**
	 * Bounds of the time bubble drawn above a long-pressed handle; drawTime centres its text in
	 * it.
	 */
	public Rect mPositionRect = new Rect();
	/**
	 * 整体移动标记量
	 * */
	public boolean mIsNeedOverall = false;
	public boolean isMask = true;
	public Rect mCurrentRect = new Rect();
	public Rect mTempRect = new Rect();
	/**
	 * Total timeline length in ms; setDuration and setThumbInfo clamp it to at least 100, which
	 * keeps the ms/px divisions away from zero.
	 */
	public int mDuration = 1000;
	public boolean mEnableAnim = true;
	/**
	 * When true, ranges may overlap, so edge limits come from the padding and getMaxRight instead
	 * of from neighbouring ranges.
	 */
	public boolean mEnableRepeat = false;
	/**
	 * All ranges; pixel start/end include the getpadding offset but not the handle width, which is
	 * added only when drawing. Timeline values hold the same bounds in ms.
	 */
	public ArrayList<SubInfo> listSubInfos = new ArrayList<SubInfo>();
	public List<Scene> mSceneList = new ArrayList<Scene>();
	public final int SNAP_BEGIN_TIME = 100;
	public RectF mRectImage = new RectF();
	public boolean bUseVirtualVideo = false;
	/**
	 * Sample times in ms for the scene currently being drawn, refilled by setScene.
	 */
	public ArrayList<Integer> mTimes = new ArrayList<>();
	/**
	 * Vertical pixel offset applied to the selection box and its text while the in/out animation
	 * runs.
	 */
	public int mAnimMove = 0;
	public float mAnimValue = 0f;
	public boolean mIsIn = false;
	/**
	 * A position in ms, set by setDuration(int) and by setBelongId to the midpoint of a range;
	 * onDraw compares range timelines against it.
	 */
	public int mCurrentDuration = 0;
	public boolean mIsFirst = true;
	/**
	 * Offset between the finger and the edge being dragged, captured on the first move of a
	 * gesture so the edge does not jump to the finger.
	 */
	public int mDifference = 0;
	public int mRawX = 0;
	public boolean mCanFastMove = true;
	public boolean mIsFastMove = false;
	public boolean mIsFastMoveing = false;
	/**
	 * Auto-scroll rate from the finger's raw X: the left 20% of the screen maps to -1..0 and the
	 * right 20% to 0..1. The fast-move loops move the range by mSpeed * 60 px per pass, so at most
	 * 60 px.
	 */
	public float mSpeed = 0f;
	public boolean mIsOverall = false;
	public boolean mLeftMove = false;
	public final int OFF_PX = 60;
	public boolean mCanLong = false;
	public boolean isMoved = true;
	public ArrayList<Integer> mEraserIds = new ArrayList<Integer>();
	public boolean mIsEffect = false;
	/**
	 * [0] total strip width in px including both handle bitmaps; [1] strip height.
	 */
	public int[] params = new int[2];
	/**
	 * Sample time used for the last, partial thumbnail when mDuration is not a whole multiple of
	 * itemTime.
	 */
	public int lastTime = -1;
	public int thumbCount = 0;
	// 一屏可显示的缩略图数量
	public int sceenCount = 2;
	public int maxCount = 40;
	public int itemTime = 100;
	public boolean mExMode = false;
	/**
	 * Handler message codes: THUMB_ITEM redraws, the two FAST_MOVE codes drive the auto-scroll
	 * loops, and DELAYED_DOWNLOAD triggers a reload.
	 */
	public final int THUMB_ITEM = 6;
	public final int MSG_FAST_MOVE = 7;
	public final int MSG_FAST_MOVE_OVER = 8;
	public final int DELAYED_DOWNLOAD = 9;
	public Context mContext;
	public final int SCREEN_WIDTH;
	public int mItemTime;
	public int mThumWidth;
	public int mThumHeight;
	/**
	 * Thumbnails needed to cover the screen width, rounded up; drawVideoImage uses it to limit
	 * drawing to a window around the player position.
	 */
	public final int SCREEN_FRAME_COUNT;
	public Bitmap mRightSelectedBmp;
	/**
	 * Stroke width of the selection outline; the constructor sets it to 6 px.
	 */
	public final int BORDER_LINE_WIDTH;
	public Bitmap mPlaceholderBmp;
	// 左图片资源与右图片资源
	public Bitmap mBmpLeft;
	public Bitmap mBmpRight;
	public Bitmap mLeftSelectedBmp;
	public Bitmap mSelectedBmpLeft;
	public Bitmap mSelectedBmpRight;
	public int mTimeH;
	public Drawable mDrawablePosition;
	public int mHandleWidht;
	public int mHandleHeight;
	public float mWidth;
	public DrawFilter mDrawFilter;
	public GestureDetector mGestureDetector;

	/**
	 *
	 * <br>
	 * <b>函数名：</b>addEraser<br>
	 * <b>作用：</b>添加被删除id<br>
	 */
	public void addEraser(int id) {
		// Records a range id; onDraw checks this list when colouring bars, and revokeEraser
		// empties it.
		mEraserIds.add(id);
	}

	/**
	 * Converts from/to ms into px, limits the right edge to the start of the next other range (or
	 * to getMaxRight when overlap is allowed), stores the range and makes a copy of it the
	 * selection. Example: with a 1000 px thumbnail area, mDuration 10000 and padding p, from 2000
	 * becomes 200 + p. The timeline end is capped at mDuration separately from the pixel clamp.
	 */
	public void addRect(int from, int to, String str, int id) {

		int start = getScrollXByPadding(from);

		int end = getScrollXByPadding(to);

		int l = mEnableRepeat ? getMaxRight() : getMaxRightbyself(start);

		end = end >= l ? l : end;
		int heigf = ThumbNailUtils.THUMB_HEIGHT;
		SubInfo subInfo = new SubInfo(start, end, heigf, str, id);
		subInfo.setTimeLine(from, to > mDuration ? mDuration : to);
		listSubInfos.add(subInfo);
		mCurrentSub = new SubInfo(subInfo, ThumbNailUtils.THUMB_HEIGHT);
		showCurrent = true;
		invalidate();
	}

	/**
	 * 添加时间特效
	 *
	 *
	 */
	public void addTimeInfo(int from, int to, int id) {

		// The first call creates the time range with its end capped at mDuration; later calls move
		// the existing range to the new pixel and ms bounds.
		if (mTimeSubInfo == null) {
			int start = getScrollXByPadding(from);

			int end = getScrollXByPadding(to);

			int heigf = ThumbNailUtils.THUMB_HEIGHT;
			mTimeSubInfo = new SubInfo(start, end, heigf, null, id);
			mTimeSubInfo.setTimeLine(from, to > mDuration ? mDuration : to);
		} else {
			int start = getScrollXByPadding(from);

			int end = getScrollXByPadding(to);

			mTimeSubInfo.setStart(start);
			mTimeSubInfo.setEnd(end);
			mTimeSubInfo.setTimeLine(from, to);
		}
	}

	/**
	 * 可否添加
	 *
	 * @param l
	 *            需要添加的位移
	 * @param dur
	 *            duration时长
	 * @param time
	 *            时间
	 * @return boolean
	 */
	public boolean canAddSub(int l, int dur, int time, int gap, int padd) {
		// Returns false when l falls inside a trailing window that ends at dur. The window width
		// is (dur / time) * 10, with the division done in integers first, and it is doubled when
		// gap >= 0. Example: dur 1000, time 100, gap 0 gives 200, so any l in 800..1000 is
		// refused. With a negative gap, padd is forced to 0, so only l == dur is refused. time ==
		// 0 returns false before the division.
		if (time == 0)
			return false;
		double st = ((dur / time) * 10.0);
		if (gap >= 0) {
			st *= 2;
		} else {
			padd = 0;
		}
		return !(l <= dur && l >= dur - (gap < 0 ? padd : st));
	}

	/**
	 *
	 *
	 * <br>
	 * <b>方法名：</b>清空 <br>
	 * <b>描述:</b>clearAll
	 */

	public void clearAll() {
		listSubInfos.clear();
		clearCurrent();
	}

	/**
	 * With animation on, the selection is not cleared here: the out-animation runs, and onDraw
	 * nulls mCurrentSub once mAnimValue reaches 1. With animation off, it is cleared at once and
	 * startAnim does nothing.
	 */
	public void clearCurrent() {
		if (!mEnableAnim) {
			showCurrent = false;
			mCurrentSub = null;
		}
		startAnim(false);
		invalidate();
	}

	public void editSub(int id) {
		editSub(id, false);
	}

	/**
	 * Selects a copy of the range with this id; an unknown id leaves the current selection
	 * unchanged and only logs.
	 */
	public void editSub(int id, boolean anim) {
		SubInfo info = getItem(getIndex(id));
		if (info != null) {
			mCurrentSub = new SubInfo(info, ThumbNailUtils.THUMB_HEIGHT);
			showCurrent = true;
			if (anim) {
				startAnim(true);
			}
			invalidate();
		} else {
			Log.e(TAG, "editSub: \u672a\u627e\u5230\u539fsubInfo>>>>>>>>" + id + " >" + listSubInfos.size());
		}
	}

	/**
	 *
	 * <br>
	 * <b>描述:</b> 根据position 获得对应的progress<br>
	 */
	public int getCProgress(int position) {
		// Pixel position to ms over the thumbnail area, which excludes both handle widths; adding
		// 0.d makes the division floating point. Example: params[0] 1100 and handle 50 give a 1000
		// px area, so position padding+250 becomes mDuration * 0.25.
		return (int) (mDuration * ((position - getpadding()) / (params[0] + 0.d - getSelectedBmpWidth() * 2)));
	}

	/**
	 *
	 * <br>
	 * <b>描述:</b> 获得指定subId对应的ProgressSlider =0 start，=1 end<br>
	 */
	public int[] getCurrent(int id) {

		// When a selection exists, its bounds are returned whatever id is passed; otherwise the
		// listed range with that id is used, and null is returned when it is absent.
		try {
			if (mCurrentSub != null) {
				return new int[] { getCProgress(mCurrentSub.getStart()),
						getCProgress(mCurrentSub.getEnd()) };
			}

			SubInfo s = getItem(getIndex(id));
			if (s == null)
				return null;
			Rect r = s.getRect();
			return new int[] { getCProgress(r.left), getCProgress(r.right) };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Same lookup as getCurrent, but returns raw pixel edges instead of ms.
	 */
	public int[] getCurrentPx(int id) {
		try {
			if (mCurrentSub != null) {
				return new int[] { mCurrentSub.getStart(), mCurrentSub.getEnd() };
			}

			SubInfo s = getItem(getIndex(id));
			if (s == null)
				return null;
			Rect r = s.getRect();
			return new int[] { r.left, r.right };
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public SubInfo getCurrentSub() {
		return mCurrentSub;
	}

	/**
	 * Among ranges other than the selected one that start left of a, finds the one with the
	 * greatest end; that end is the left limit for the selection. With no such range, the limit is
	 * the padding plus the theme header width.
	 */
	public int getMinLeftByself(boolean left, int a) {
		int w = listSubInfos.size();

		SubInfo res = null;
		for (int i = 0; i < w; i++) {
			SubInfo info = listSubInfos.get(i);
			if (mCurrentSub == null || mCurrentSub.getId() != info.getId()) {
				if (a > info.getStart() && (res == null)) {
					res = info;
					continue;
				}

				if (a > info.getStart() && res.getEnd() < info.getEnd()) {
					res = info;
				}
			}
		}
		if (res != null) {
			if (left) {
				return res.getEnd();
			} else {
				return res.getEnd();
			}
		}
		return getpadding() + getHeaderPx();
	}

	/**
	 *
	 * <br>
	 * <b>描述:</b>返回所有subInfo分数据<br>
	 */
	public ArrayList<SubInfo> getData() {
		// Returns new SubInfo objects built from the ms value of each pixel edge, with the pixel
		// edges and text copied on, so callers never receive the entries held in listSubInfos.
		ArrayList<SubInfo> resultList = new ArrayList<SubInfo>();
		for (int i = 0; i < listSubInfos.size(); i++) {
			SubInfo info = listSubInfos.get(i);
			SubInfo sub = new SubInfo(getProgress(info.getStart()),
					getProgress(info.getEnd()), info.getId());
			sub.setStart(info.getStart());
			sub.setEnd(info.getEnd());
			sub.setStr(info.getStr());
			resultList.add(sub);
		}
		return resultList;
	}

	/**
	 *
	 * 获取选择实体
	 *
	 * @param index
	 *            索引
	 * @return SubInfo 实体
	 */
	private SubInfo getItem(int index) {
		// Out-of-range indexes, including -1 from getIndex, give null, so getItem(getIndex(id))
		// serves as a safe lookup by id.
		if (index < 0 || index > listSubInfos.size() - 1)
			return null;
		return listSubInfos.get(index);
	}

	/**
	 *
	 * 主题片尾对应的像素宽度
	 */

	private int getLastPx() {
		return lastPx;

	}

	/**
	 * Rightmost pixel an edge may reach: full width minus theme tail px minus both handles,
	 * shifted by the padding.
	 */
	private int getMaxRight() {
		return params[0] - getLastPx() + getpadding() - getSelectedBmpWidth()
				* 2;
	}

	/**
	 *
	 * 获取最大的Right px 值 自己的
	 *
	 */
	private int getMaxRightbyself(int a) {
		// Among ranges other than the selected one that start right of a, returns the nearest
		// start as the right limit; with none, falls back to getMaxRight.
		int w = listSubInfos.size();
		SubInfo res = null;
		for (int i = 0; i < w; i++) {
			SubInfo info = listSubInfos.get(i);
			if (mCurrentSub == null || mCurrentSub.getId() != info.getId()) {
				if (a < info.getStart() && (res == null)) {
					res = info;
					continue;
				}

				if (a < info.getStart() && res.getStart() > info.getStart()) {
					res = info;
				}
			}
		}
		if (res != null) {
			return res.getStart();
		}
		return this.getMaxRight();

	}

	/**
	 * Minimum range length, 300 ms expressed in px; e.g. a 1000 px area over 10000 ms gives 30 px.
	 */
	private int getMin() {
		return getScrollX(300);
	}

	/**
	 * ms to px over the thumbnail area; getThumbWidth returns a double, so the product is not
	 * truncated before dividing.
	 */
	private int getScrollX(long value) {
		double sc = getThumbWidth() * value / (mDuration);
		return (int) sc;
	}

	private int getScrollXByPadding(long value) {

		return getScrollX(value) + getpadding();
	}

	/**
	 *
	 * @return int 获取该区域所有缩略图展示部分总px空间 除去 两边滑块宽
	 */
	private int getThumbWidthPx() {
		return params[0] - getSelectedBmpWidth() * 2;

	}

	/**
	 * Resets the outline paint to a stroke of BORDER_LINE_WIDTH; called again whenever the audio
	 * flag changes.
	 */
	private void initCurrentPaint() {

		pCurrent.reset();
		if (isAudio) {
			pCurrent.setColor(getResources().getColor(R.color.white));
			pCurrent.setStyle(Paint.Style.STROKE);
		} else {
			pCurrent.setColor(getResources().getColor(R.color.white));
			pCurrent.setStyle(Paint.Style.STROKE);
		}
		pCurrent.setStrokeWidth(BORDER_LINE_WIDTH);
		pCurrent.setAntiAlias(true);
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>initThemePx <br>
	 * <b>描述:</b>设置主题片头片尾初始化
	 */
	private void initThemePx() {
		// Converts the theme header and tail durations to px over the full width params[0],
		// handles included; it must run after params and mDuration are set, which is why both
		// sizing methods call it last.
		headerPx = (int) (TempVideoParams.getInstance().getThemeHeader() / (mDuration + 0.d)
				* params[0]);

		lastPx = (int) (TempVideoParams.getInstance().getThemeLast()
				/ (mDuration + 0.d) * params[0]);

	}

	/**
	 * pressedThumb is reset first so a touch outside the handles, or with handles disabled, counts
	 * as no handle; result then means a handle drag has started.
	 */
	private void onActionDown(float x, float y) {
		pressedThumb = 0;
		if (canMoveItem) {

			pressedThumb = evalPressedThumb(x, y);
		}
		result = canMoveItem && pressedThumb != 0;
	}

	/**
	 * One pass of edge auto-scroll for a held handle. It rebuilds the finger's position in view
	 * coordinates (scroll X + padding - half screen + raw X), adds mSpeed * 60, clamps into
	 * 0..params[0] + w/2, moves the edge through onTouching, scrolls the parent to follow, then
	 * reposts MSG_FAST_MOVE so the loop repeats until mIsFastMove is cleared. Example: on a 1080
	 * px screen, raw X 100 gives mSpeed of about -0.54, so about -32 px per pass. mIsFastMoveing
	 * stops a second loop from starting.
	 */
	private void onFastMove() {
		if (mIsFastMove) {

			float padding = getpadding();
			float lf = mSpeed * 60;
			int mLeftPos = (int) (mScrollView.getScrollX() + padding
					- mWidth / 2) + mRawX;
			float pos = mLeftPos + lf;
			if (pos < 0f) {
				mLeftPos = (int) -lf;
			} else if (pos > params[0] + mWidth / 2) {
				mLeftPos = (int) (params[0] + mWidth / 2 - lf);
			}
			float left = mLeftPos + lf;
			// The loop stops once the range would be 300 ms or shorter, or the target reaches 0 or
			// the far limit.
			if (mCurrentSub.getStart() < (mCurrentSub.getEnd() - getMin())
					&& left != 0
					&& left < (params[0] + mWidth / 2)

			) {
				onTouching(mSpeed, (int) left);
				if (mCanFastMove) {
					mScrollView.appScrollTo(
							(int) (left - getpadding() - mRawX + mWidth / 2),
							true);
					postInvalidate();
				} else {
					mIsFastMove = false;
					mIsFastMoveing = false;
				}
				if (mIsFastMove) {
					mHandler.removeMessages(MSG_FAST_MOVE);
					mHandler.sendEmptyMessage(MSG_FAST_MOVE);
				}
			} else {
				mIsFastMoveing = false;
			}
		} else {
			mIsFastMoveing = false;
		}
	}

	/**
	 * Auto-scroll pass for a long-pressed whole-range drag; with pressedThumb 0, onTouching shifts
	 * the entire range in the direction given by the sign of mSpeed. The parent is scrolled using
	 * its half width, and MSG_FAST_MOVE_OVER is reposted to continue.
	 */
	private void onFastMoveOver() {
		if (mIsFastMove) {

			float padding = getpadding();
			float lf = mSpeed * 60;

			int mLeftPos = (int) (mScrollView.getScrollX() + padding
					- mWidth / 2) + mRawX;
			float pos = mLeftPos + lf;
			if (pos < 0f) {
				mLeftPos = (int) -lf;
			} else if (pos > params[0] + mWidth / 2) {
				mLeftPos = (int) (params[0] + mWidth / 2 - lf);
			}

			float left = mLeftPos + lf;
			if (left > -padding
					&& left < (params[0] + mWidth / 2)

			) {
				onTouching(mSpeed, (int) left);
				if (mCanFastMove) {

					int lc = (int) (left - getpadding() - mRawX + mScrollView
							.getHalfParentWidth());
					mScrollView.appScrollTo(lc, true);
					postInvalidate();
				} else {
					mIsFastMove = false;
					mIsFastMoveing = false;
				}
				if (mIsFastMove) {
					mHandler.removeMessages(MSG_FAST_MOVE_OVER);
					mHandler.sendEmptyMessage(MSG_FAST_MOVE_OVER);
				}
			} else {
				mIsFastMoveing = false;
			}
		} else {
			mIsFastMoveing = false;
		}
	}

	/**
	 * Applies a finger position to the selection. pressedThumb 1 moves the start, 2 moves the end,
	 * and 0 shifts the whole range in the direction given by the sign of x. Every change is
	 * written to both the list entry and mCurrentSub, with timelines recomputed through
	 * getProgress. Returns true for these three cases and false otherwise; with no selection it
	 * returns true without doing anything.
	 */
	private boolean onTouching(float x, int position) {
		if (mCurrentSub == null)
			return true;
		if (1 == pressedThumb) {
			if (mIsFirst) {
				mDifference = mCurrentSub.getStart() - position;
				mIsFirst = false;
			}
			int l = mDifference + position;
			// Moving the start left is limited by the neighbouring range's end, or by the padding
			// when overlap is allowed. If the range is already under 300 ms, the start is held in
			// place instead.
			if (l < mCurrentSub.getStart()) {
				mIsFirst = false;
				// In overlap mode the left limit is the padding field, which the constructor sets
				// to 0.
				int ml = mPadding;
				if (!mEnableRepeat)
					ml = getMinLeftByself(false, mCurrentSub.getEnd());
				if (l < ml) {
					if (mCurrentSub.getEnd() - mCurrentSub.getStart() < getMin()) {
						l = mCurrentSub.getStart();
					} else {
						l = ml;
					}
				}

				int index = getIndex(mCurrentSub.getId());

				SubInfo info = getItem(index);
				if (info != null) {
					info.setStart(l);
					info.setTimeLine(getProgress(l), info.getTimelineTo());
					listSubInfos.set(index, info);
					mCurrentSub.setStart(l);
					mCurrentSub.setTimeLine(getProgress(l),
							mCurrentSub.getTimelineTo());
				}

			} else if (l > mCurrentSub.getStart()) {
				// Moving the start right is capped at end minus 300 ms in px, so the range never
				// gets shorter than getMin.
				int mPadding = mCurrentSub.getEnd() - getMin();
				if (mCurrentSub.getStart() <= mPadding) {
					if (l > mPadding) {
						l = mPadding;
					}
					int index = getIndex(mCurrentSub.getId());

					SubInfo info = getItem(index);
					if (info != null) {
						info.setStart(l);
						info.setTimeLine(getProgress(l), info.getTimelineTo());
						listSubInfos.set(index, info);
						mCurrentSub.setStart(l);
						mCurrentSub.setTimeLine(getProgress(l),
								mCurrentSub.getTimelineTo());
					}

				}
			}

			return true;
		} else if (2 == pressedThumb) {
			if (mIsFirst) {
				mDifference = position - mCurrentSub.getEnd();
				mIsFirst = false;
			}
			int l = position - mDifference;
			// Growing the end is capped at the next range's start, or at getMaxRight in overlap
			// mode; the cap applies only when it lies right of the start.
			if (l > mCurrentSub.getEnd()) {
				int m = mCurrentSub.getStart();

				int ml = mEnableRepeat ? getMaxRight() : getMaxRightbyself(m);

				if (ml > mCurrentSub.getStart()) {
					l = Math.min(ml, l);
				}

				int index = getIndex(mCurrentSub.getId());

				SubInfo info = getItem(index);
				if (info != null) {
					info.setEnd(l);
					info.setTimeLine(info.getTimelinefrom(), getProgress(l));
					listSubInfos.set(index, info);

					mCurrentSub.setEnd(l);
					mCurrentSub.setTimeLine(mCurrentSub.getTimelinefrom(),
							getProgress(l));
				}

			} else if (l < mCurrentSub.getEnd()
					&& mCurrentSub.getEnd() - mCurrentSub.getStart() >= getMin()) {
				int index = getIndex(mCurrentSub.getId());
				SubInfo info = getItem(index);
				if (info != null) {
					int m = mCurrentSub.getStart() + getMin();
					if (l < m) {
						l = m;
					}

					info.setEnd(l);
					info.setTimeLine(info.getTimelinefrom(), getProgress(l));
					listSubInfos.set(index, info);

					mCurrentSub.setEnd(l);
					mCurrentSub.setTimeLine(mCurrentSub.getTimelinefrom(),
							getProgress(l));
				}
			}

			return true;
		} else if (pressedThumb == 0) {
			// Rightward whole-range move: the end follows the finger, limited like a growing end,
			// and the start is set to end minus the original length, so the length is preserved.
			if (x > 0) {
				if (mIsFirst) {
					mDifference = position - mCurrentSub.getEnd();
					mIsFirst = false;
				}
				int l = position - mDifference;

				int ml = mEnableRepeat ? getMaxRight() : getMaxRightbyself(mCurrentSub.getStart());
				if (ml > mCurrentSub.getStart()) {
					l = Math.min(ml, l);
				}

				int index = getIndex(mCurrentSub.getId());

				SubInfo info = getItem(index);
				if (info != null) {
					int len = info.getEnd() - info.getStart();
					info.setEnd(l);
					info.setStart(l - len);
					info.setTimeLine(getProgress(info.getStart()),
							getProgress(info.getEnd()));
					listSubInfos.set(index, info);

					mCurrentSub.setEnd(l);
					mCurrentSub.setStart(l - len);
					mCurrentSub.setTimeLine(getProgress(mCurrentSub.getStart()),
							getProgress(mCurrentSub.getEnd()));
				}

			} else if (x < 0) {
				if (mIsFirst) {
					mDifference = mCurrentSub.getStart() - position;
					mIsFirst = false;
				}
				int l = mDifference + position;

				int minlf = 50;
				if (!mEnableRepeat)
					minlf = getMinLeftByself(false, mCurrentSub.getEnd());
				if (l < minlf) {
					if (mCurrentSub.getEnd() - mCurrentSub.getStart() < getMin()) {
						l = mCurrentSub.getStart();
					} else {
						l = minlf;
					}
				}
				int index = getIndex(mCurrentSub.getId());

				SubInfo info = getItem(index);
				if (info != null) {
					int len = info.getEnd() - info.getStart();
					l = Math.max(getpadding(), l);
					info.setEnd(l + len);
					info.setStart(l);
					info.setTimeLine(getProgress(info.getStart()),
							getProgress(info.getEnd()));
					listSubInfos.set(index, info);

					mCurrentSub.setEnd(l + len);
					mCurrentSub.setStart(l);
					mCurrentSub.setTimeLine(getProgress(mCurrentSub.getStart()),
							getProgress(mCurrentSub.getEnd()));
				}

			}

			return true;

		}
		return false;
	}

	/**
	 *
	 * @param s
	 *            根据Scene第一个素材获取绘制时间点
	 *
	 */
	private void setScene(Scene s) {
		// Fills mTimes for the first media of the scene. An image gets one sample at 100 ms. A
		// video gets one sample per full second at 100 + i*1000, plus one halfway into the
		// leftover. Example: 3500 ms gives 100, 1100, 2100 and then 3500 - 250 = 3250.
		if (s == null)
			return;
		MediaObject mo = s.getAllMedia().get(0);
		mTimes.clear();
		if (Utils.isImage(mo)) {
			mTimes.add(100);
		} else {
			int sd = Utils.s2ms(s.getAllMedia().get(0)
					.getIntrinsicDuration());
			int ds = 1000;
			int step = sd / ds;
			for (int i = 0; i < step; i++) {
				mTimes.add(100 + i * ds);
			}
			int ext = sd % ds;
			if (ext > 0) {
				mTimes.add(sd - (int) (ext * 0.5));
			}
		}
	}

	private void setThumbNail(List<Scene> scenes, IThumbNailListener callBack) {
		ThumbNailDownUtils.getInstance().addScene(mContext, scenes, callBack);
	}

	/**
	 * Runs a 500 ms decelerating 0..1 animation into mAnimValue; mIsIn chooses slide-in or
	 * slide-out in onDraw. It returns after cancelling any running animation if nothing is
	 * selected. The animator is reused, and its update listener is replaced on each start.
	 */
	private void startAnim(boolean isIn) {
		if (mEnableAnim) {
			stopAnim();
			if (!showCurrent)
				return;
			mIsIn = isIn;
			if (mValueAnimator == null) {
				mValueAnimator = ValueAnimator.ofFloat(0, 1);
				mValueAnimator.setDuration(500);
				mValueAnimator.setInterpolator(new DecelerateInterpolator());
			}
			mValueAnimator.removeAllUpdateListeners();
			mValueAnimator
					.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

						@Override
						public void onAnimationUpdate(ValueAnimator arg0) {
							mAnimValue = arg0.getAnimatedFraction();
							invalidate();
						}
					});
			mValueAnimator.start();
		}

	}

	private void stopAnim() {
		if (mValueAnimator != null) {
			mValueAnimator.cancel();
			clearAnimation();
		}
	}

	/**
	 * Reports the selection's bounds in ms to the listener; listener must have been set, because
	 * it is called directly.
	 */
	private void update() {
		if (mCurrentSub != null) {
			listener.updateThumb(mCurrentSub.getId(),
					getCProgress(mCurrentSub.getStart()),
					getCProgress(mCurrentSub.getEnd()));
		}
	}

	public SubInfo update(int id, long start, long end) {
		return update(id, (int) start, (int) end);
	}

	/**
	 * Converts ms to px and updates the listed range when found. mCurrentSub is overwritten
	 * whenever a selection exists, whatever its id. Returns the list entry, or null if the id is
	 * unknown.
	 */
	public SubInfo update(int id, int start, int end) {
		int index = getIndex(id);
		int left = getScrollXByPadding(start);
		int right = getScrollXByPadding(end);
		SubInfo info = null;
		if (index > -1 && index <= listSubInfos.size() - 1) {
			info = listSubInfos.get(index);
			info.setStart(left);
			info.setEnd(right);
			info.setTimeLine(start, end);
			listSubInfos.set(index, info);
		}
		if (mCurrentSub != null) {
			mCurrentSub.setStart(left);
			mCurrentSub.setEnd(right);
			mCurrentSub.setTimeLine(start, end);
		}
		invalidate();
		return info;
	}

	/**
	 *
	 * <br>
	 * <b>函数名：</b>addCache<br>
	 * <b>作用：</b>添加缓存<br>
	 */
	private void addCache(String video, Bitmap bitmap, boolean save) {
		ThumbNailCache.getInstance().addCache(video, bitmap, save);
	}

	/**
	 * 异步获取指定时间的缩略图并加入缓存
	 *
	 * @param mediaObject
	 *            素材
	 * @param time
	 *            素材内时间
	 * @param offsetIndex
	 *            场景间偏移时间
	 * @param level
	 *            加载优先级
	 */
	private void downloadImage(final MediaObject mediaObject, final int time,
			final int offsetIndex, int level) {

		// Returns early if a live bitmap is cached. If a load for this key is already queued, only
		// its priority is changed. Otherwise a loading marker holding the task is stored before
		// submission, so later draws see it and do not queue the same frame again.
		final String key = getKey(mediaObject, time);
		Bitmap b = getBitmapCache(key);
		if (b != null && !b.isRecycled()) {
			return;
		}

		ThumbInfo info1 = ThumbNailCache.getInstance().getMemoryCache(key);
		if (info1 != null && info1.isloading) {
			if (info1.getTAG() instanceof RunnablePriority) {
				((RunnablePriority) info1.getTAG()).setPriority(level);
			}

			return;
		}
		ThumbInfo info = new ThumbInfo(null);
		info.setIsloading(true);
		// Sample time inside the media plus the offset of earlier scenes; onDraw passes the summed
		// intrinsic durations of preceding scenes in ms as this offset.
		final int tt = time
				+ offsetIndex;

		OnPriorityRun p = new OnPriorityRun() {
			
			@Override
			public void run() {
				boolean bResult;
				Bitmap bitmap = null;
				if (mediaObject != null
						&& Utils.isImageWithFreezeEffect(mediaObject)) {
					bitmap = BitmapUtils.getBitmap(mediaObject.getMediaPath(),
							mThumWidth, mThumHeight);
					bResult = bitmap != null;
				} else {
					bitmap = Bitmap.createBitmap(mThumWidth, mThumHeight,
							Bitmap.Config.ARGB_8888);
					bResult = ThumbNailDownUtils.getInstance().getSnapshot(
							getContext(), tt, bitmap, mExMode);
				}
				// On success the bitmap is cached and THUMB_ITEM redraws on the main thread; it is
				// also persisted unless in virtual-video mode. On failure the marker is replaced
				// by a non-loading entry, so a later draw queues a new attempt, and the unused
				// bitmap is recycled.
				if (bResult) {
					addCache(key, bitmap, !bUseVirtualVideo);
					mHandler.sendEmptyMessage(THUMB_ITEM);
				} else {
					ThumbInfo in = new ThumbInfo(null);
					in.setIsloading(false);
					ThumbNailCache.getInstance().addMemoryCache(key, in);

					if (bitmap != null) {
						bitmap.recycle();
					}
				}
			}
		};
		RunnablePriority run = new RunnablePriority(level, tt,p);
		info.setTAG(run);
		ThumbNailCache.getInstance().addMemoryCache(key, info);
		EditThreadPoolUtils.getInstance().execute(run);

	}

	/**
	 * Fills an image scene's span by repeating one bitmap, the first mTimes sample, from the
	 * scene's start px to maxToPx. A placeholder is used and a high-priority load (10) is queued
	 * when that bitmap is not cached. Returns the bitmap so onDraw can pad any remaining gap, even
	 * when no tile was visible.
	 */
	private Bitmap drawImage(Canvas canvas, MediaObject mediaObject, int px,
							 int x, int _groupIndex, int widthPx) {
		if (mediaObject == null) {
			Log.e(TAG, "drawImage ==>mediaObject is  null");
			return null;
		}

		Bitmap drawn = null;

		int padding = getSelectedBmpWidth();

		int[] iTime = getIndexTime(_groupIndex);

		int startTime = iTime[0];

		int toTime = iTime[1];

		int maxToPx = getDurationWidth(toTime) + getSelectedBmpWidth();

		int toPx = (int) ((float) startTime / mDuration * widthPx);

		int lasttoPx = (int) (widthPx * ((float) toTime / (float) mDuration));

		int count = lasttoPx / mThumWidth;
		if ((lasttoPx - toPx) % mThumWidth != 0) {
			count++;
		}
		// mTimes must already hold this scene's samples; onDraw calls setScene just before.
		int time = mTimes.get(0);
		Bitmap bitmap = getBitmapCache(mediaObject, time);
		if (bitmap == null) {
			// 位图没有缓存，开启异步下载
			downloadImage(mediaObject, time, px, 10);
			bitmap = mPlaceholderBmp;
		}

		for (int i = 0; i < count && mTimes.size() > 0; i++) {
			int left = toPx + padding;

			if (left >= maxToPx) {
				break;
			}
			mRectImage.left = left;
			mRectImage.right = left + mThumWidth;

			if (mRectImage.right > maxToPx) {
				mRectImage.right = maxToPx;
			}

			// A tile is drawn only when its centre lies within one screen width of the scroll
			// position.
			boolean isSave = (Math.abs(x - mRectImage.centerX()) < SCREEN_WIDTH);
			if (bitmap != null) {
				if (isSave) {// 不可见部分不绘制
					canvas.drawBitmap(bitmap, null, mRectImage, mPaints);
				}
				drawn = bitmap;
			}
			padding += mThumWidth;

		}

		return drawn;

	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>drawText<br>
	 * <b>描述:</b>绘制特效文字
	 */
	private void drawText(SubInfo s, Canvas c) {
		// Centres the range text inside the selection. If it does not fit, it drops to the smaller
		// size and splits into two lines. If it is still wider than two lines, it is cut to the
		// number of characters that fit, measured by one sample glyph. Example: 100 px range, 300
		// px text and a 20 px glyph keep 10 characters. Audio mode draws no text.
		if (!isAudio) {
			pText.setTextSize(getResources().getDimensionPixelSize(
					R.dimen.text_size_14));
			int w = (int) pText.measureText(s.getStr());
			Paint.FontMetrics fontMetricsInt = pText.getFontMetrics();
			int d = s.getEnd() - s.getStart();

			if (w > d) {
				pText.setTextSize(getResources().getDimensionPixelSize(
						R.dimen.text_size_12));
				w = (int) pText.measureText(s.getStr());
				String ts = s.getStr();
				if (d * 2 < w) {
					int ws = (int) pText.measureText("串");
					int cs = d * 2 / ws;
					if (cs > ts.length()) {
						cs = ts.length() - 1;
					}
					try {
						ts = ts.substring(0, cs);
					} catch (Exception e) {
						e.printStackTrace();
						ts = s.getStr();
					}
				}
				// The first line takes the first half of the characters and the second line takes
				// the rest, so an odd character goes to the second line.
				int a = ts.length() / 2;

				for (int i = 0; i < 2; i++) {
					String mm = "";

					if (i == 1) {
						mm = ts.substring((i) * a);
					} else {
						mm = ts.substring((i) * a, (i + 1) * a);
					}

					int le = s.getRect().centerX() - (int) pText.measureText(mm)
							/ 2 + getSelectedBmpWidth();
					c.drawText(
							mm,
							le,
							(int) (mHeight * (i + 1) / 3 + Math
									.abs(fontMetricsInt.ascent) / 2)
									- (int) Math.abs(fontMetricsInt.descent)
									+ mAnimMove, pText);
				}
			} else {

				int left = s.getStart();
				left = left + (d - w) / 2;
				left += getSelectedBmpWidth();
				int ddd = (int) (mHeight / 2 + 0 + Math.abs(fontMetricsInt.ascent)
						/ 2)
						- (int) Math.abs(fontMetricsInt.descent) / 2
						+ mAnimMove;

				c.drawText(s.getStr(), left, ddd, pText);
			}
		}
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>drawTime<br>
	 * <b>描述:</b>绘制移动时间
	 */
	private void drawTime(Canvas canvas, int mCurrentThumbPosition) {
		// The handle bitmap width is removed from the position before converting to ms, and
		// negative results show as 0.
		int dd = getCProgress(mCurrentThumbPosition
				- mSelectedBmpLeft.getWidth());

		String str = DateTimeUtils.stringForMillisecondTime(Math.max(0, dd),
				true, true);
		int le = (int) mTextPaint.measureText(str);

		float left = mPositionRect.left + mPositionRect.width() / 2f - le / 2f;

		canvas.drawText(str, left, mPositionRect.top
				+ mPositionRect.height() / 2f, mTextPaint);
	}

	/**
	 * Draws a video scene's frames at one thumbnail per mItemTime of source time, scaled by
	 * playback speed and rounded down to 100 ms. Frames outside the trim range are skipped without
	 * advancing x. Missing frames are queued, priority 10 when visible and 1 otherwise, and the
	 * 100 ms frame or placeholder is drawn meanwhile. A non-null return means the loop reached the
	 * scene's end, so onDraw pads after it.
	 */
	private Bitmap drawVideoImage(Canvas canvas, MediaObject mediaObject,
								  int px, int durationMs, int x, int _groupIndex, int widthPx) {
		if (mediaObject == null) {
			Log.e(TAG, "drawVideoImage:  mediaobject is null");
			return null;
		}

		int trimStartms = Utils.s2ms(mediaObject.getTrimStart());

		int videoLen = Utils
				.s2ms(mediaObject.getIntrinsicDuration());

		int[] iTime = getIndexTime(_groupIndex);

		int startTime = iTime[0];

		int toTime = iTime[1];

		int maxToPx = getDurationWidth(toTime) + getSelectedBmpWidth();

		Bitmap bitmap = null;

		int lastTime = mTimes.size() - 1;

		int trimEndms = MiscUtils.s2ms(mediaObject.getTrimEnd());

		int mPadding = getSelectedBmpWidth();

		int toPx = (int) (widthPx * ((float) startTime / (float) mDuration));

		int unit = (int) (mItemTime * mediaObject.getSpeed());
		float speed = mediaObject.getSpeed();
		int time = 0;
		int count = (int) (mTimes.size() / speed / ThumbNailUtils.ZOOM);
		int endTime = count;
		// With a player callback, drawing is limited to a window that starts one screen of
		// thumbnails before playback and covers three screens. Example: mItemTime 1000, progress
		// 20000 ms into the scene, SCREEN_FRAME_COUNT 6, no trim: it starts at index 14, x
		// advances 14 thumbnails, and it ends before index 32.
		if (mCallBack != null) {
			int playerProgress = mCallBack.getPlayerProgress() - durationMs;

			int temTime = playerProgress / mItemTime;
			int first = Math.max(0, temTime - (SCREEN_FRAME_COUNT) * 1);

			time = first + trimStartms
					/ mItemTime;

			mPadding += (time - trimStartms / mItemTime) * mThumWidth;
			endTime = SCREEN_FRAME_COUNT * 3 + time;
		}

		int i = time;
		for (; i < count && i < endTime; i++) {
			int createTime = formatTime(i * unit + 100);// 偏移0.1秒取帧

			if (trimStartms <= createTime && createTime <= trimEndms) {
				// Within the last second of the source, the final mTimes sample is used so the
				// frame requested exists.
				if (videoLen - createTime < 1000) {
					createTime = mTimes.get(lastTime);
				}

				int left = toPx + mPadding;

				if (left >= maxToPx) {
					Log.e(TAG, "drawVideoImage: " + left + " >" + maxToPx + " >"
							+ i + "/" + count);
					break;
				}
				mRectImage.left = left;
				mRectImage.right = left + mThumWidth;

				if (mRectImage.right > maxToPx) {
					mRectImage.right = maxToPx;
				}
				Bitmap cache = getBitmapCache(mediaObject, createTime);
				boolean isSave = (Math.abs(x - mRectImage.centerX()) < SCREEN_WIDTH)
						|| (i == 0);

				if (cache == null) {
					int offsel = 0;
					if (isSave) {
						offsel = 10;
					} else {
						offsel = 1;
					}
					downloadImage(mediaObject, createTime, px, offsel);
					cache = getBitmapCache(mediaObject, formatTime(100));
					if (cache == null || cache.isRecycled()) {
						cache = mPlaceholderBmp;
					}

				}
				if (cache != null) {
					if (isSave) { // 不可见部分不绘制
						canvas.drawBitmap(cache, null, mRectImage, mPaints);
					}
					bitmap = cache;
				}
				mPadding += mThumWidth;
			}

		}
		return i < endTime ? bitmap : null;

	}

	/**
	 * <br>
	 * <b>方法名：</b>evalPressedThumb<br>
	 * <b>描述:</b> 两个小图标的位置判定
	 */
	private int evalPressedThumb(float x, float y) {
		// Hit-tests against leftRect/rightRect as laid out by the last onDraw; when both contain
		// the point, the left handle wins.
		if (mCurrentSub != null) {
			boolean left = leftRect.contains((int) x, (int) y);
			boolean right = rightRect.contains((int) x, (int) y);

			if (left) {
				return 1;
			}
			if (right) {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * Rounds down to a 100 ms step, e.g. 1234 becomes 1200, so nearby requests share cache keys.
	 */
	private int formatTime(int createTime) {
		int re = createTime / 100;
		re = re * 100;
		return re;
	}

	/**
	 *
	 * <br>
	 * <b>函数名：</b>getBitmapCache<br>
	 * <b>作用：</b>获取缓存<br>
	 */
	private Bitmap getBitmapCache(final MediaObject mediaObject,
								  Integer creatTime) {
		return getBitmapCache(getKey(mediaObject, creatTime));
	}

	private Bitmap getBitmapCache(String key) {
		return ThumbNailCache.getInstance().getCache(key);
	}

	/**
	 * ms to px in thumbnails of ZOOM*1000 ms each, with at least one full thumbnail. Example: a
	 * 2000 ms thumbnail and 5000 ms give 2 widths plus half a width. It also updates lastTime when
	 * there is a remainder.
	 */
	private int getDurationWidth(int time) {
		time = Math.max(100, time);
		int tmax = (int) (ThumbNailUtils.ZOOM * 1000f);
		int count = Math.max(1, time / tmax);
		int width = count * ThumbNailUtils.THUMB_WIDTH;
		int ext = time % tmax;
		if (ext > 0) {

			lastTime = mDuration - (int) (tmax * 0.3);

			width = (int) (width + ext * 1.0f / tmax * ThumbNailUtils.THUMB_WIDTH);
		}
		return width;
	}

	private int getHeaderPx() {
		return headerPx;
	}

	/**
	 * Linear scan returning the first matching index, or -1.
	 */
	private synchronized int getIndex(int id) {
		int s = -1;
		int w = listSubInfos.size();
		for (int i = 0; i < w; i++) {
			if (id == listSubInfos.get(i).getId()) {
				s = i;
				break;
			}
		}
		return s;
	}

	/**
	 *
	 * <br>
	 * <b>函数名：</b>getIndexTime<br>
	 * <b>作用：</b>获取一定Scene区间内的起始时间<br>
	 */
	private int[] getIndexTime(int sceneIndex) {
		// Returns a scene's [start, end] in ms by summing earlier scene durations; the index is
		// clamped into range, but an empty list still ends in get(0) throwing.
		sceneIndex = Math.max(0, Math.min(sceneIndex, mSceneList.size() - 1));
		int toTime = 0;
		int startTime = 0;
		for (int i = 0; i < sceneIndex; i++) {
			int time = Utils.s2ms(mSceneList.get(i)
					.getDuration());
			startTime += time;
		}
		toTime = Utils.s2ms(mSceneList.get(sceneIndex)
				.getDuration());
		toTime += startTime;
		return new int[] { startTime, toTime };
	}

	/**
	 * MD5 of media path plus time; null media uses the literal "null", so virtual-video keys
	 * depend only on the time.
	 */
	private String getKey(MediaObject mediaObject, int time) {
		String video = mediaObject != null ? mediaObject.getMediaPath() : "null";
		video = video + time;
		return MD5.getMD5(video);
	}

	public int getPressedThumb() {
		return pressedThumb;
	}

	/**
	 * Like getCProgress and getScrollX, this maps over the thumbnail area without the two handles.
	 */
	public int getProgress(int position) {
		return (int) (mDuration * ((position - getpadding()) / getThumbWidth()));
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>getSelectedBmpWidth<br>
	 * <b>描述:</b>手柄图片宽度
	 */
	public int getSelectedBmpWidth() {
		return mRightSelectedBmp.getWidth();
	}

	public double getThumbWidth() {// 去除头尾选中的宽度
		return params[0] - getSelectedBmpWidth() * 2;
	}

	/**
	 * Bound to the main looper so that THUMB_ITEM posts from pool threads redraw on the UI thread;
	 * the fast-move cases repost themselves to form their loops.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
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

	/**
	 * False only while a handle is long-pressed, or when pressedThumb has any value other than 0,
	 * 1 or 2.
	 */
	public boolean isLoadProgress() {
		return ((pressedThumb == 2 || pressedThumb == 1) && !isLongClick)
				|| pressedThumb == 0;
	}

	public ThumbNailLines(Context context, AttributeSet attrs) {

		this(context, attrs, 0);
	}

	/**
	 * Decodes the handle bitmaps and prepares paints. The placeholder is scaled uniformly to the
	 * thumbnail width. Bubble size and text scale with a dimension divided by 52, so a value of 52
	 * px gives an 84 x 52 bubble.
	 */
	public ThumbNailLines(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		// Taken from system display metrics, so it does not depend on this view's size.
		SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
		mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);
		mThumWidth = EditValueUtils.THUMB_WIDTH;
		mThumHeight = EditValueUtils.THUMB_HEIGHT;
		SCREEN_FRAME_COUNT = (int) Math.ceil(SCREEN_WIDTH
				/ (float) mThumWidth);

		mRightSelectedBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_right);
		mPadding = 0;
		mPaints.setAntiAlias(true);
		mPaints.setStyle(Paint.Style.FILL_AND_STROKE);
		mRectImage.set(0, 0, 0, mThumHeight);
		mPaint.setColor(getResources().getColor(R.color.main_orange_transparent_66));
		mPaint.setAntiAlias(true);
		BORDER_LINE_WIDTH = 6;
		initCurrentPaint();
		pText.setColor(Color.WHITE);
		pText.setAntiAlias(true);
		pText.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_14));
		mTime.setColor(Color.WHITE);
		mTime.setAntiAlias(true);
		mTime.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size_12));

		Bitmap bitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.placeholder);
		float scaleWidth = ((float) mThumWidth) / bitmap.getWidth();
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleWidth);

		mPlaceholderBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, false);

		if (!bitmap.isRecycled()) {
			bitmap.recycle();
		}

		mBmpLeft = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_left);
		mBmpRight = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_right);
		mLeftSelectedBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_left);

		mSelectedBmpLeft = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_left);

		mSelectedBmpRight = BitmapFactory.decodeResource(getResources(),
				R.drawable.ve_hand_right);

		mPbg.setColor(Color.BLACK);
		mPbg.setAntiAlias(true);
		mTimeH = (int) measureTextHeight(mTime);
		setCantouch(true);
		mDrawablePosition = getResources().getDrawable(
				R.drawable.edit_duration_bg_white);
		double bs = getResources().getDimensionPixelSize(
				R.dimen.preview_intercept_margintop) / 52.0;
		mHandleWidht = (int) (84 * bs);
		mHandleHeight = (int) (52 * bs);

		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSize((int) (18 * bs));
		mWidth = CoreUtils.getMetrics().widthPixels + 0.f;
		mDrawFilter = new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG); // 防止毛边
		mGestureDetector = new GestureDetector(context, new MyGestureDetector());

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mVelocityTracker != null) {
			mVelocityTracker.clear();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		int scrollX = 0;
		try {
			// The scroll offset comes from the grandparent scroll view; if it cannot be read, 0 is
			// used and visibility tests assume no scroll.
			scrollX = ((HorizontalScrollView) getParent().getParent())
					.getScrollX();
		} catch (Exception e) {
			e.printStackTrace();
		}

		mHeight = ThumbNailUtils.THUMB_HEIGHT;
		canvas.setDrawFilter(mDrawFilter); // 防止锯齿
		canvas.drawRect(tempbg, mPbg); // 绘制进度背景框

		mItemTime = Utils.s2ms(EditValueUtils.ITEM_TIME);

		// Virtual-video mode: one tile per itemTime ms, keyed by time alone; the last partial tile
		// uses lastTime. A missing tile near playback gets priority (1 - distance/mDuration) * 10,
		// so 1000 ms away in 10000 ms gives 9. Tiles further than two-thirds of a screen's time
		// get priority 1.
		if (bUseVirtualVideo) {
			int px = getSelectedBmpWidth();

			int n = this.mDuration % itemTime > 0 ? 1 : 0;

			int le = mItemTime * sceenCount * 2 / 3;// 只加载附近的缩略图
			int pm = params[0] - getSelectedBmpWidth();// 取得最边沿的滑动

			for (int i = 0; i < thumbCount; i++) {

				int itTime = i * itemTime;

				if (n != 0 && i == (thumbCount - 1)) {
					itTime = lastTime;
				}
				Bitmap bit = getBitmapCache(getKey(null, itTime));

				boolean b = bit != null && !bit.isRecycled();
				Rect r = new Rect(px, 0, Math.min(px + ThumbNailUtils.THUMB_WIDTH, pm),
						params[1]);
				px += ThumbNailUtils.THUMB_WIDTH;
				if (b) {
					canvas.drawBitmap(bit, null, r, mPaints);
				} else {

					int time = (int) (Math.abs(1.f
							- Math.abs(nPlayerProgress - itTime + 0.f)
							/ mDuration) * 10.f);

					if (Math.abs(itTime - nPlayerProgress) < le) {
						downloadImage(null, itTime, 0, time);
					} else {// 远离播放位置，低优先级
						downloadImage(null, itTime, 0, 1);
					}
				}
			}

		} else {

			// 根据当前Scene确定所需Bitmap
			int toPx = getThumbWidthPx();// 所有缩略图区域总像素

			int px = 0;
			int durationMs = 0;

			for (int i = 0; i < mSceneList.size(); i++) {

				Scene currentInnerT = mSceneList.get(i);

				setScene(currentInnerT);

				MediaObject mediaObject = currentInnerT
						.getAllMedia().get(0);

				Bitmap bitmap = null;

				if (Utils.isImage(mediaObject)) {// 画面显示为Bitmap
					bitmap = drawImage(canvas, mediaObject, px, scrollX,
							i, toPx);
				} else {// 画面显示为video
					bitmap = drawVideoImage(canvas, mediaObject, px, durationMs, scrollX,
							i, toPx);
				}
				// px accumulates intrinsic durations in ms as the snapshot time offset, while
				// durationMs accumulates trimmed durations to map player progress into the next
				// scene.
				px += Utils.s2ms(mediaObject
						.getIntrinsicDuration());
				durationMs += Utils.s2ms(mediaObject.getDuration());

				// Pads from the last drawn tile to the scene's end px by repeating the returned
				// bitmap; the last scene pads to the end of the full thumbnail area.
				if (bitmap != null) {
					float x = mRectImage.right;
					int[] iTime = getIndexTime(i);
					int maxToPx = toPx + this.getSelectedBmpWidth();
					if (i != mSceneList.size() - 1) {
						int toPx1 = (int) (toPx * ((float) iTime[1] / (float) mDuration));
						maxToPx = toPx1 + getSelectedBmpWidth();
					}

					int move = (int) (maxToPx - x);
					if (move > 0) {
						int count = move / mThumWidth;
						if (move % mThumWidth != 0) {
							count++;
						}
						for (int j = 0; j < count; j++) {
							RectF rec = new RectF(x,
									mRectImage.top,
									Math.min(x + mThumWidth,
											maxToPx),
									mRectImage.bottom);
							canvas.drawBitmap(bitmap, null, rec, mPaints);
							x = rec.right;
						}
					}
				}
			}
		}

		int w = listSubInfos.size();
		int defC = Color.parseColor("#8cb27b");
		// The shown selection is skipped because it is drawn separately as an outline; the other
		// bars are shifted right by the handle width, matching how pixel edges are stored.
		for (int i = 0; i < w; i++) {
			SubInfo info = listSubInfos.get(i);
			if (showCurrent && mCurrentSub != null
					&& mCurrentSub.getId() == info.getId())
				continue;
			mCurrentRect
					.set(info.getRect().left + getSelectedBmpWidth(),
							info.getRect().top, info.getRect().right
									+ getSelectedBmpWidth(), mProgressLineH);
			if (mEraserIds.contains(info.getId())) {
				mPaint.setColor(defC);
			} else if (((info.getTimelinefrom() <= mCurrentDuration)
					&& info.getTimelineTo() >= mCurrentDuration)
					|| mIsEffect) {
				mPaint.setColor(defC);
			} else {
				mPaint.setColor(defC);
			}
			canvas.drawRect(mCurrentRect, mPaint);
		}
		/**
		 * Draw time info
		 *
		 */
		if (mTimeSubInfo != null) {
			// The time-effect bar uses the stored rect without the handle offset and spans from
			// its top to mProgressLineH.
			mTempRect.set(mTimeSubInfo.getRect().left,
					mTimeSubInfo.getRect().top, mTimeSubInfo.getRect().right,
					mProgressLineH);
			mPaint.setColor(Color.parseColor("#96ffd500"));
			canvas.drawRect(mTempRect, mPaint);
		}
		if (showCurrent && mCurrentSub != null) {
			Rect rectCurrent = mCurrentSub.getRect();
			if (rectCurrent != null) {

				// Slide-in moves the outline from one view height above to 0; slide-out moves it
				// up, and once complete clears the selection and redraws without drawing it.
				if (mIsIn) {
					mAnimMove = (int) ((mAnimValue - 1) * getHeight());
				} else {
					if (mAnimValue >= 1) {
						showCurrent = false;
						mCurrentSub = null;
						mAnimValue = 0f;
						invalidate();
						return;
					}
					mAnimMove = (int) (-mAnimValue * getHeight());
				}

				// The rect is inset by half the stroke width so the outline stroke falls inside
				// the range.
				int width = (int) (BORDER_LINE_WIDTH * 0.5);
				Rect dstRect = new Rect(rectCurrent.left - width + getSelectedBmpWidth(),
						rectCurrent.top + width + mAnimMove, rectCurrent.right
						+ width + getSelectedBmpWidth(), rectCurrent.bottom
						- width + mAnimMove);
				pCurrent.setStrokeWidth(BORDER_LINE_WIDTH);
				RectF r = new RectF();
				r.left = dstRect.left;
				r.right = dstRect.right;
				r.top = (dstRect.top);
				r.bottom = (dstRect.bottom);
				if (isMask) {
					mMaskPaint.setColor(getResources().getColor(R.color.mask_color));
					mMaskPaint.setStrokeWidth(1);
					mMaskPaint.setAntiAlias(true);
					canvas.drawRect(r, mMaskPaint);
				}
				canvas.drawRect(r, pCurrent);
				// Ranges without text show their length in seconds, but only if the label fits. It
				// sits at the left while the left handle is dragged and at the right otherwise.
				if (TextUtils.isEmpty(mCurrentSub.getStr())) {
					int ds = getCProgress(mCurrentSub.getEnd())
							- getCProgress(mCurrentSub.getStart());
					if (ds > 0) {
						String str = DateTimeUtils.stringForMillisecondTime(ds)
								+ "S";
						int mT = (int) mTime.measureText(str) + 25;

						if (mT < dstRect.right - dstRect.left) {
							if (canMoveItem && result
									&& pressedThumb == 1) {
								timeBg.set(dstRect.left + width + 5,
										dstRect.top + mProgressLineH,
										dstRect.left + mT + width + 5, dstRect.top
										+ mProgressLineH + mTimeH + 10);
							} else {
								timeBg.set(dstRect.right - mT - 5 - width,
										dstRect.top + mProgressLineH, dstRect.right
										- 5 - width, dstRect.top
										+ mProgressLineH + mTimeH + 10);
							}

							canvas.drawText(str, timeBg.left + 10, timeBg.top + 5
									- mTime.getFontMetrics().ascent, mTime);
						}
					}
				}

				// Handles are laid out and drawn only when they are enabled and no whole-range
				// long drag is active; leftRect/rightRect set here feed the next hit-test.
				if ((!mIsNeedOverall || !mIsOverall || !isLongClick) && canMoveItem) {
					int l = mSelectedBmpLeft.getWidth();

					int left = dstRect.left - l + width;
					int top = dstRect.top - width;

					leftRect.set(left, top, left + l - width, dstRect.bottom
							+ width);
					// A long-pressed handle also shows a bubble above the strip with its current
					// time.
					if (pressedThumb == 1 && isLongClick) {
						canvas.drawBitmap(mBmpLeft, null, leftRect, null);
						int dsd = leftRect.right - mHandleWidht / 2;
						mPositionRect.set(dsd, -mHandleHeight, dsd + mHandleWidht,
								0);
						mDrawablePosition.setBounds(mPositionRect);
						mDrawablePosition.draw(canvas);
						drawTime(canvas, leftRect.left + l);
					} else {
						canvas.drawBitmap(mSelectedBmpLeft, null, leftRect, null);

					}

					int width1 = dstRect.right - dstRect.left - width * 2;
					rightRect.set(leftRect.left + l + width1 + width,
							leftRect.top, leftRect.right + width1 + l,
							leftRect.bottom);
					if (pressedThumb == 2 && isLongClick) {
						canvas.drawBitmap(mBmpRight, null, rightRect, null);

						int ls = rightRect.left + width;
						int dsd = ls - mHandleWidht / 2;

						mPositionRect.set(dsd, -mHandleHeight, dsd + mHandleWidht,
								0);
						mDrawablePosition.setBounds(mPositionRect);
						mDrawablePosition.draw(canvas);
						drawTime(canvas, ls);

					} else {
						canvas.drawBitmap(mSelectedBmpRight, null, rightRect, null);
					}
				}
			}

			drawText(mCurrentSub, canvas);
		}

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * onDown returns true so the detector keeps tracking the gesture and can report long presses.
	 * onLongPress marks a long click only if ACTION_DOWN allowed one and the finger has not
	 * already turned the gesture into a scroll.
	 */
	public class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
			if (!mCanLong) {
				isLongClick = false;
				return;
			}

			if (!isReleased) {
				Utils.onVibrator(getContext());
				isLongClick = true;
				invalidate();
			} else {
				isLongClick = false;

			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first, so isLongClick is current before this event is
		// handled.
		mGestureDetector.onTouchEvent(event);
		final int action = event.getAction();

		// Velocity is tracked only when whole-range moves are enabled; actionUp uses it to fling
		// the parent.
		if (mIsNeedOverall) {

			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
			}
			mVelocityTracker.addMovement(event);
		}
		if (isMoved) {

			int pointerIndex;

			int scrollDelta = 0;
			int position = 0;
			// First pass: records the down point and turns a move into scrollDelta, the negated
			// distance from the last stored down X. During a handle drag that X stays at the down
			// point, so the delta is cumulative.
			switch (action) {
				case MotionEvent.ACTION_DOWN: {
					mActivePointerId = event.getPointerId(event.getPointerCount() - 1);
					mPointerIndex = event.findPointerIndex(mActivePointerId);
					mDownMotionX = event.getX(mPointerIndex);
					mDownMotionY = event.getY(mPointerIndex);
					lastDownRawX = event.getRawX();
				}
				break;

				case MotionEvent.ACTION_MOVE:
					pointerIndex = event.findPointerIndex(mActivePointerId);
					mPointerIndex = pointerIndex;
					if (pointerIndex >= 0) {
						position = (int) event.getX(pointerIndex);
						float f = position - mDownMotionX;
						scrollDelta = -(int) f;
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					this.performClick();
					if (!cantouch || !showCurrent) {
						actionUp();
					}
					break;

			}
			// With touch disabled or no selection, the strip only forwards horizontal drags to the
			// scroll view and returns false.
			if (!cantouch || !showCurrent) {
				HorizontalScrollView param = ((HorizontalScrollView) getParent()
						.getParent());
				if (scrollDelta != 0) {
					param.smoothScrollBy(scrollDelta, 0);
				}
				return false;
			}
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					if (listener != null) {
						listener.onDown();

					}
					mCanFastMove = true;

					mIsFastMove = false;
					isLongClick = false;
					isReleased = false;
					mIsFirst = true;
					mDifference = 0;
					mIsOverall = false;
					// Stops any running scroll so the press lands on a still strip.
					mScrollView.fling(0);
					onActionDown(mDownMotionX, mDownMotionY);
					// A long press is allowed only when a selection is shown, whole moves are
					// enabled, and the touch is inside the range or on a handle.
					mCanLong = showCurrent && mIsNeedOverall
							&& mCurrentSub != null && (mCurrentSub.getStart() < mDownMotionX && mCurrentSub.getEnd() > mDownMotionX || pressedThumb == 1 || pressedThumb == 2)
							? true : false;

					// 整体移动跟头尾互斥
					if (!result && mIsNeedOverall && mCurrentSub != null && mDownMotionX < mCurrentSub.getEnd() && mDownMotionX > mCurrentSub.getStart()
					) {
						mIsOverall = true;
						return true;
					}
					break;

				case MotionEvent.ACTION_MOVE:
					if (mPointerIndex < 0)
						return false;
					if (!result) {
						if (mIsOverall) {
							// 判断是否滑动
							if (!isLongClick) {
								if (mOnMoveThumbLineListener != null) {
									mOnMoveThumbLineListener.move();
								}
								if (!isReleased) {
									// Travelling 50 px before a long press makes the gesture a
									// scroll; later moves then go to the parent.
									if (Math.abs(scrollDelta) >= 50) {
										isReleased = true;
										isLongClick = false;
										return false;
									}
									isReleased = false;
								}
							}
							// Long-press drag: near the left or right 20% of the screen,
							// auto-scroll takes over. Elsewhere the range shifts by the raw X
							// change, capped at getMaxRight on the right and the padding on the
							// left, keeping its length.
							if (isLongClick) {
								int index = getIndex(mCurrentSub.getId());
								SubInfo info = getItem(index);
								if (info != null) {
									int rawX = (int) event.getRawX();
									float dd = rawX - lastDownRawX;

									float x = event.getX(mPointerIndex);
									float y = event.getY(mPointerIndex);
									if (rawX < 0.2f * mWidth) {

										mIsFastMove = true;
										mSpeed = rawX * 5 / mWidth - 1;

										mRawX = (0);
										if (!mIsFastMoveing) {

											mIsFirst = true;
											mIsFastMoveing = true;
											onFastMoveOver();
										}
									} else if (rawX > 0.8f * mWidth) {
										mSpeed = rawX * 5 / mWidth - 4;
										mRawX = (int) mWidth;
										mIsFastMove = true;
										if (!mIsFastMoveing) {
											mIsFastMoveing = true;
											mIsFirst = true;
											onFastMoveOver();
										}
									} else {
										mIsFastMove = false;
										float min = 0;
										int l = 0;
										int r = 0;
										if (dd > min) {

											r = (int) Math.min(info.getEnd()
															+ dd,
													getMaxRight());
											l = r + info.getStart()
													- info.getEnd();
										} else if (dd < min) {
											l = (int) Math.max(getpadding(), info.getStart()
													+ dd);
											r = info.getEnd() + l
													- info.getStart();
										}
										if (dd != min) {
											mIsFastMove = false;
											info.setStart(l);
											info.setEnd(r);
											info.setTimeLine(
													getProgress(info.getStart()),
													getProgress(info.getEnd()));
											listSubInfos.set(index, info);
											mCurrentSub.setStart(l);
											mCurrentSub.setEnd(r);
											mCurrentSub.setTimeLine(
													getProgress(mCurrentSub.getStart()),
													getProgress(mCurrentSub.getEnd()));
										}

									}
									// The reference point advances each move, so dd is per-event
									// rather than cumulative in this mode.
									lastDownRawX = rawX;
									mDownMotionX = x;
									mDownMotionY = y;

									update();
									invalidate();
								}
							} else if (isReleased) {
								((HorizontalScrollView) getParent().getParent()).scrollBy(scrollDelta, 0);
								mLeftMove = (scrollDelta > 0 || (scrollDelta == 0 && mLeftMove));
								return false;
							}
							return true;
						} else {

							// A press outside the selection with no handle just scrolls the
							// parent.
							HorizontalScrollView param = ((HorizontalScrollView) getParent()
									.getParent());
							param.smoothScrollBy(scrollDelta, 0);
							return false;
						}
					}

					// Handle drag path: the raw X picks edge auto-scroll or a direct edge move.
					int s = (int) event.getRawX();
					this.mRawX = s;
					if (!isLongClick && !isReleased) {
						if (Math.abs(scrollDelta) >= 50) {
							isReleased = true;
							isLongClick = false;
							return false;
						}
						isReleased = false;
					}
					if (mScrollView != null && mCurrentSub != null
							&& (1 == pressedThumb || 2 == pressedThumb)) {

						if (mRawX < 0.2f * mWidth) {

							mIsFastMove = true;
							mSpeed = mRawX * 5 / mWidth - 1;
						} else if (mRawX > 0.8f * mWidth) {
							mSpeed = mRawX * 5 / mWidth - 4;
							mIsFastMove = true;
						} else {
							mIsFastMove = false;
						}
					} else {
						mIsFastMove = false;
					}
					if (mIsFastMove && mCanFastMove) {// 是否可以支持快速移动滑块

						if (!mIsFastMoveing) {

							mIsFastMoveing = true;
							onFastMove();
						}

					} else {
						if (Math.abs(scrollDelta) > 0) {
							// x is 0 here; pressedThumb is 1 or 2 on this path, so only the held
							// edge moves.
							result = onTouching(0, position);
						}
					}

					if (result) {
						update();
						invalidate();
					}
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					actionUp();
					result = false;
					break;

				default:
					result = false;
					break;

			}
		}

		// Returning result keeps the event stream only while a handle drag is active.
		return result;
	}

	/**
	 * Ignored while auto-scroll runs, so the selection being dragged is not hidden mid-gesture.
	 */
	public void setShowCurrentFalse() {
		if (mIsFastMove)
			return;
		setHideCurrent();
		invalidate();

	}

	/**
	 * -1 clears the selection; any other id selects that range and sets mCurrentDuration to its
	 * midpoint.
	 */
	public void setBelongId(int id) {
		if (id == -1) {
			showCurrent = false;
			mCurrentSub = null;
		} else {
			int index = getIndex(id);
			SubInfo s = getItem(index);
			if (s != null) {
				mCurrentDuration = (s.getTimelinefrom() + s.getTimelineTo()) / 2;
			}
			editSub(id);
		}
		invalidate();
	}

	/**
	 * Ends a gesture in one of three ways: a handle drag reports its final bounds; a long
	 * whole-range drag reports its bounds; a plain whole-range swipe flings the parent.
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
			invalidate();
		} else if (mIsOverall && isLongClick) {
			update();
			listener.onTouchUp();
			mIsOverall = false;
			invalidate();
		} else if (mIsOverall) {
			if (mVelocityTracker != null) {
				// Velocity in px/s capped at 8000. The fling uses double that speed, capped at
				// 8000, in the last drag direction, and starts only above 50 px/s.
				mVelocityTracker.computeCurrentVelocity(1000, 8000f);
				float xVelocity = Math.abs(mVelocityTracker.getXVelocity());

				if (xVelocity > (50.f))

				{
					HorizontalScrollView p = (HorizontalScrollView) getParent()
							.getParent();
					float as = Math.min(xVelocity * 2.f, 8000f);
					if (mLeftMove) {

						p.fling((int) (as));
					} else {
						p.fling((int) (-as));
					}
				}

				mVelocityTracker.clear();
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
		}
		mIsOverall = false;
	}

	/**
	 * Notified on each move of a whole-range gesture before any long press.
	 */
	public interface OnMoveThumbLineListener {
		void move();
	}

	/**
	 * Replaces all ranges with the given objects. Each one with a non-zero end gets its rect
	 * recomputed from its ms timeline, while entries with end 0 keep the rect they came with.
	 */
	public void prepareData(ArrayList<SubInfo> list) {
		listSubInfos.clear();
		for (SubInfo s : list) {
			if (s.getTimelineTo() != 0) {
				int from = s.getTimelinefrom();
				int to = s.getTimelineTo();
				int start = getScrollXByPadding(from);
				int end = getScrollXByPadding(to);
				s.getRect().set(start, 0, end, ThumbNailUtils.THUMB_HEIGHT);
			}

			listSubInfos.add(s);
		}
		invalidate();
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>recycle<br>
	 * <b>描述:</b>回收空间<br>
	 */
	public void recycle() {
		recycle(false);
	}

	/**
	 * all=true also recycles the handle bitmaps. Every call resets the animation state and drops
	 * pending handler messages, ending auto-scroll loops and delayed reloads.
	 */
	public void recycle(boolean all) {
		if (all) {
			if (mLeftSelectedBmp != null) {
				mLeftSelectedBmp.recycle();
			}
			if (mRightSelectedBmp != null) {
				mRightSelectedBmp.recycle();
			}
			if (mBmpLeft != null && !mBmpLeft.isRecycled()) {
				mBmpLeft.recycle();
				mBmpLeft = null;
			}
			if (mBmpRight != null && !mBmpRight.isRecycled()) {
				mBmpRight.recycle();
				mBmpRight = null;
			}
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
		mAnimValue = 0f;
		mIsIn = false;
		mHandler.removeCallbacksAndMessages(null);
	}

	/**
	 * Removing the selected range animates its outline out through clearCurrent; other removals
	 * only redraw.
	 */
	public void removeById(int id) {
		int index = getIndex(id);
		if (-1 < index && index <= listSubInfos.size() - 1) {
			SubInfo s = listSubInfos.remove(index);

			if (s == null || mCurrentSub == null
					|| s.getId() != mCurrentSub.getId()) {
				invalidate();
			} else {
				clearCurrent();
			}
		} else {
			invalidate();
		}
	}

	public void removeTimeEffect() {
		mTimeSubInfo = null;
	}

	public void replace(int i, String str) {
		int index = getIndex(i);
		if (index > -1 && index <= listSubInfos.size() - 1) {
			SubInfo info = listSubInfos.get(index);
			info.setStr(str);
			listSubInfos.set(index, info);
		}
		if (mCurrentSub != null && mCurrentSub.getId() == i) {
			mCurrentSub.setStr(str);
		}

		invalidate();
	}

	/**
	 * Like update(id, start, end), but the selection is changed only when its id matches.
	 */
	public void replace(int id, int start, int end) {
		int index = getIndex(id);
		int left = getScrollXByPadding(start);
		int right = getScrollXByPadding(end);
		if (index > -1 && index <= listSubInfos.size() - 1) {
			SubInfo info = listSubInfos.get(index);
			info.setStart(left);
			info.setEnd(right);
			info.setTimeLine(start, end);
			listSubInfos.set(index, info);
		}
		if (mCurrentSub != null && mCurrentSub.getId() == id) {
			mCurrentSub.setStart(left);
			mCurrentSub.setEnd(right);
			mCurrentSub.setTimeLine(start, end);
		}
		invalidate();
	}

	public void revokeEraser() {
		mEraserIds.clear();
	}

	public void setCallBack(IPlayerCallBack l) {
		mCallBack = l;
	}

	public void setCanFastMove(boolean canFastMove) {
		mCanFastMove = canFastMove;
	}

	public void setCantouch(boolean cantouch) {

		this.cantouch = cantouch;
	}

	/**
	 * Sets only the marker position mCurrentDuration; the total length is set by the two-argument
	 * overload.
	 */
	public void setDuration(int mDuration2) {
		mCurrentDuration = mDuration2;
		invalidate();
	}

	/**
	 * Sizes the strip from the duration. Example: itemTime 1000, THUMB_WIDTH 100, 3500 ms gives 3
	 * full thumbnails (300 px) plus 50 px for the 500 ms remainder, thumbCount 4 and lastTime
	 * 3200; both handle widths are then added to params[0].
	 */
	public int[] setDuration(int millis, @Deprecated int unused) {
		mDuration = Math.max(100, millis);
		itemTime = (int) (ThumbNailUtils.ZOOM * 1000f);
		int max = Math.max(1, mDuration / itemTime);
		maxCount = max;
		params[0] = ThumbNailUtils.THUMB_WIDTH * max;
		params[1] = ThumbNailUtils.THUMB_HEIGHT;
		int ext = mDuration % itemTime;
		if (ext > 0) {
			lastTime = mDuration - (int) (itemTime * 0.3);
			params[0] = (int) (params[0] + ext * 1.0f / itemTime * ThumbNailUtils.THUMB_WIDTH);
			thumbCount = max + 1;
		} else {
			thumbCount = max;
		}
		sceenCount = CoreUtils.getMetrics().widthPixels / ThumbNailUtils.THUMB_WIDTH + 1;
		params[0] += getSelectedBmpWidth() * 2;
		tempbg.set(getSelectedBmpWidth(), mProgressLineH + 2, params[0]
				- getSelectedBmpWidth(), ThumbNailUtils.THUMB_WIDTH - mProgressLineH - 2);
		initThemePx();
		return params;
	}

	public void setEnableAnim(boolean anim) {
		mEnableAnim = anim;
	}

	public void setEnableRepeat(boolean need) {
		mEnableRepeat = need;
	}

	public void setExMode(boolean exMode, boolean useV) {
		mExMode = exMode;

		bUseVirtualVideo = useV;

		invalidate();
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>setHideCurrent<br>
	 * <b>描述:</b>隐藏当前选中项
	 */
	public void setHideCurrent() {
		showCurrent = false;
		stopAnim();
	}

	public void setIsAudio(boolean isaudio) {
		this.isAudio = isaudio;
		if (isaudio) {
			mProgressLineH = 10;
		} else {
			mProgressLineH = 10;
		}
		initCurrentPaint();
	}

	public void setIsEffect(boolean isEffect) {
		this.mIsEffect = isEffect;
	}

	public void setIsMoved(boolean isMoved) {
		this.isMoved = isMoved;
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>setMask<br>
	 * <b>描述:</b>是否开启蒙层
	 */
	public void setMask(boolean show) {
		isMask = show;
		invalidate();
	}

	public void setMoveItem(boolean move) {
		this.canMoveItem = move;
	}

	public void setNeedOverall(boolean needOverall) {
		mIsNeedOverall = needOverall;
	}

	public void setOnMoveThumbLineListener(
			OnMoveThumbLineListener onMoveThumbLineListener) {
		this.mOnMoveThumbLineListener = onMoveThumbLineListener;
	}

	/**
	 * Redraws only when playback has moved more than a third of a screen's worth of thumbnail time
	 * since the last redraw; e.g. itemTime 1000 and sceenCount 11 give 3666 ms.
	 */
	public void setProgress(int positionMs) {
		nPlayerProgress = positionMs;

		int ds = itemTime * sceenCount / 3;

		if (Math.abs(nPlayerProgress - tmp) > ds) {
			tmp = positionMs;
			postInvalidate();
		}
	}

	/**
	 * Stores the list reference itself, so later changes to it show on the next draw.
	 */
	public void setSceneList(List<Scene> scenes) {
		mSceneList = scenes;

		invalidate();
	}

	public void setScrollView(TimelineHorizontalScrollView l) {
		this.mScrollView = l;
	}

	/**
	 *
	 * <br>
	 * <b>方法名：</b>setSubtitleThumbNailListener<br>
	 * <b>描述:</b>事件监听
	 */
	public void setSubtitleThumbNailListener(IThumbLineListener listener) {
		this.listener = listener;
	}

	/**
	 * Like setDuration, but params becomes the passed array itself, and no handle width is added,
	 * so the caller's widths must already include the handles.
	 */
	public int[] setThumbInfo(int millis, int[] pixes) {
		mDuration = Math.max(100, millis);
		itemTime = (int) (ThumbNailUtils.ZOOM * 1000f);
		maxCount = Math.max(1, mDuration / itemTime);
		params = pixes;

		if (mDuration % itemTime > 0) {
			lastTime = mDuration - (int) (itemTime * 0.3);
			thumbCount = maxCount + 1;
		} else {
			thumbCount = maxCount;
		}
		sceenCount = CoreUtils.getMetrics().widthPixels / ThumbNailUtils.THUMB_WIDTH + 1;
		tempbg.set(getSelectedBmpWidth(), mProgressLineH + 2, params[0]
				- getSelectedBmpWidth(), ThumbNailUtils.THUMB_WIDTH - mProgressLineH - 2);
		initThemePx();
		return params;
	}

	public void showCurrent(int id) {
		showCurrent(id, true);
	}

	/**
	 * Without animation, the selection is shown fully at once by setting the animation state to
	 * its finished slide-in value.
	 */
	public void showCurrent(int id, boolean anim) {
		SubInfo info = getItem(getIndex(id));
		mCurrentSub = null;
		if (info != null) {
			mCurrentSub = new SubInfo(info, ThumbNailUtils.THUMB_HEIGHT);
			showCurrent = true;
			if (anim) {
				startAnim(true);
			} else {
				stopAnim();
				mIsIn = true;
				mAnimValue = 1f;
			}
		}
		invalidate();
	}

	/**
	 * Switches to scene mode and hands the scenes to the snapshot helper; a redraw follows its
	 * prepared callback and also comes 500 ms later. The scene list must not be empty, since its
	 * first scene is read.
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

		setScene(mSceneList.get(0));
		mHandler.removeMessages(DELAYED_DOWNLOAD);
		mHandler.sendEmptyMessageDelayed(DELAYED_DOWNLOAD, 500);

		invalidate();
	}

	/**
	 * Only requests a redraw; onDraw itself queues whatever thumbnails are missing.
	 */
	public void startLoadPicture(int pixes, int scrollX, int level) {

		invalidate();

	}

	/**
	 * Line height of the paint's font, descent minus the negative ascent; 0 for a null paint.
	 */
	public float measureTextHeight(Paint object) {
		if (object == null)
			return 0;
		Paint.FontMetrics fin = object.getFontMetrics();

		return fin.descent - fin.ascent;

	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

}
