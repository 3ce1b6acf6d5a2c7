/*
 * Draws a trim bar over a duration in ms and lets the user drag its min, max or progress thumb.
 * Values map to x through toX and back through toValue, across the view width less mPadding on
 * each side. A touch down picks a thumb with thumbAt and the listener may refuse it; each move
 * runs move, and up or cancel applies the last position and reports all three values. The setters
 * clamp against the current duration, so setDuration has to come first.
 */
package com.dalrivio.publik.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A trim bar over a duration (ms): a min thumb (1), a max thumb (2) and a progress thumb (3).
 * A touch picks the nearest thumb within reach and drags it; the listener hears the start
 * (beginTouch, which may refuse the drag), each move and the end.
 */
public class TrimRangeSeekbarPlus extends RangSeekBarBase {
    private static final int NONE = 0, MIN = 1, MAX = 2, PROGRESS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbWidth;
    private long mDuration, mMin, mMax, mProgress;
    private int mPressed = NONE;
    private boolean mMoveMode;
    private OnRangeSeekBarChangeListener mListener;

    public TrimRangeSeekbarPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Handles are 12 dp wide, and the same width is used as side padding so the handles drawn
        // just outside the range still fit inside the view.
        mThumbWidth = 12 * context.getResources().getDisplayMetrics().density;
        mPadding = (int) mThumbWidth;
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
        invalidate();
    }

    public void setSeekBarRangeValues(long min, long max) {
        mMin = Math.max(0, Math.min(min, mDuration));
        mMax = Math.max(mMin, Math.min(max, mDuration));
        invalidate();
    }

    public void setProgress(long progress) {
        mProgress = Math.max(0, Math.min(progress, mDuration));
        invalidate();
    }

    public long getSelectedMinValue() {
        return mMin;
    }

    public long getSelectedMaxValue() {
        return mMax;
    }

    /** In move mode a drag inside the range moves the progress thumb. */
    public void setMoveMode(boolean moveMode) {
        mMoveMode = moveMode;
    }

    public void setOnRangSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        mListener = listener;
    }

    private float toX(long value) {
        // With a width of 200 px and padding 12, w is 176, so value 5000 of 10000 gives x = 12 +
        // 88 = 100. A zero duration puts every value at the left padding.
        float w = getWidth() - 2f * mPadding;
        return mPadding + (mDuration == 0 ? 0 : w * value / mDuration);
    }

    private long toValue(float x) {
        float w = getWidth() - 2f * mPadding;
        // Before layout the width is 0, so w is not positive and every touch reads as 0. Otherwise
        // the result is clamped to 0..mDuration.
        if (w <= 0) return 0;
        return Math.max(0, Math.min(mDuration, (long) ((x - mPadding) / w * mDuration)));
    }

    private int thumbAt(float x) {
        // Checks run min, then max, then progress, so when thumbs overlap within reach the min
        // thumb wins.
        if (Math.abs(x - toX(mMin)) <= mThumbWidth) return MIN;
        if (Math.abs(x - toX(mMax)) <= mThumbWidth) return MAX;
        if (Math.abs(x - toX(mProgress)) <= mThumbWidth || (mMoveMode && x > toX(mMin) && x < toX(mMax))) {
            return PROGRESS;
        }
        return NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mDuration <= 0) return false;
        long value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = thumbAt(event.getX());
                if (mListener != null && !mListener.beginTouch(mPressed)) {
                    mPressed = NONE;
                }
                // Returning false on down means the view gets no further events of this gesture,
                // so a refused or missed touch never reaches the move branch.
                return mPressed != NONE;
            case MotionEvent.ACTION_MOVE:
                if (mPressed == NONE) return false;
                long current = move(value);
                if (mListener != null) mListener.rangeSeekBarValuesChanging(current);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressed == NONE) return false;
                // The up position is applied before mPressed is cleared, so the final value counts
                // and the listener gets the settled min, max and progress.
                move(value);
                mPressed = NONE;
                if (mListener != null) mListener.rangeSeekBarValuesChanged(mMin, mMax, mProgress);
                return true;
            default:
                return false;
        }
    }

    private long move(long value) {
        if (mPressed == MIN) {
            // Dragging a range handle also pulls the progress thumb onto it. Min never passes max,
            // and max never passes min.
            mMin = Math.min(value, mMax);
            mProgress = mMin;
        } else if (mPressed == MAX) {
            mMax = Math.max(value, mMin);
            mProgress = mMax;
        } else {
            mProgress = Math.max(mMin, Math.min(value, mMax));
        }
        invalidate();
        return mPressed == MIN ? mMin : mPressed == MAX ? mMax : mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Dims the parts outside the selection, paints the handles yellow just outside the min and
        // max edges, then draws a 4 px white progress line on top.
        mPaint.setColor(0x66000000);
        canvas.drawRect(mPadding, 0, toX(mMin), h, mPaint);
        canvas.drawRect(toX(mMax), 0, getWidth() - mPadding, h, mPaint);
        mPaint.setColor(Color.YELLOW);
        canvas.drawRect(toX(mMin) - mThumbWidth, 0, toX(mMin), h, mPaint);
        canvas.drawRect(toX(mMax), 0, toX(mMax) + mThumbWidth, h, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(toX(mProgress) - 2, 0, toX(mProgress) + 2, h, mPaint);
    }
}
