/*
 * Keeps an overlay's frame as a rect in parent pixels, plus a whole-degree angle and a flip type,
 * edits them from touch and draws the frame turned about its centre. A down on a shown corner
 * button fires delete, copy or mirror. Otherwise a down inside the frame starts a one-finger drag,
 * and a second finger switches to scaling about the centre and turning. Listeners hear each move
 * through onRectChange and the end of each gesture through onTouchUp.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.models.FlipType;

/**
 * The frame of an overlay media over the preview (its parent's size is given): one finger drags
 * it, two fingers scale and turn it. Corner buttons: delete (top left), copy (top right), mirror
 * (bottom left), each shown when enabled. The rect it reports is in 0..1 of the parent.
 */
public class DragMediaView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect;
    private final int mParentW, mParentH;
    /**
     * Half the side of each button's square hit area (12 dp), and twice the radius of the drawn
     * button circle.
     */
    private final float mButton;
    private int mAngle;
    private FlipType mFlipType;
    private boolean mDeleBtn, mControl;
    private onDelListener mDelListener;
    private OnTouchListener mTouchListener;
    private onMirrorListener mMirrorListener;
    private float mLastX, mLastY, mLastDist, mLastRotation;

    public DragMediaView(Context context, float angle, int[] parentSize, Rect rect, FlipType flipType) {
        super(context);
        mAngle = Math.round(angle);
        mParentW = Math.max(1, parentSize[0]);
        mParentH = Math.max(1, parentSize[1]);
        mRect = new RectF(rect);
        mFlipType = flipType;
        mButton = 12 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        mPaint.setColor(Color.WHITE);
    }

    public void setCDeleBtn(boolean show) {
        mDeleBtn = show;
        invalidate();
    }

    public void setControl(boolean control) {
        mControl = control;
        invalidate();
    }

    public void setDelListener(onDelListener listener) {
        mDelListener = listener;
    }

    public void setTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void setMirrorListener(onMirrorListener listener) {
        mMirrorListener = listener;
    }

    public RectF getSrcRectF() {
        // A 1080x1920 parent with rect (108,192,540,960) gives (0.1, 0.1, 0.5, 0.5); the angle is
        // reported separately, by getRotateAngle.
        return new RectF(mRect.left / mParentW, mRect.top / mParentH, mRect.right / mParentW, mRect.bottom / mParentH);
    }

    public Point getCenter() {
        // In parent pixels, truncated to whole pixels.
        return new Point((int) mRect.centerX(), (int) mRect.centerY());
    }

    public int getRotateAngle() {
        return mAngle;
    }

    public FlipType getFlipType() {
        return mFlipType;
    }

    public void setFlipType(FlipType flipType) {
        // Neither redraws nor notifies; only the mirror button tells the listener.
        mFlipType = flipType;
    }

    public void recycle() {
        // Drops the listener references, so no callbacks are made after this.
        mDelListener = null;
        mTouchListener = null;
        mMirrorListener = null;
    }

    private float[] unrotate(float x, float y) {
        float[] p = {x, y};
        Matrix m = new Matrix();
        // Undoing the rotation that onDraw applies lets the corner and body tests use the unturned
        // rect.
        m.setRotate(-mAngle, mRect.centerX(), mRect.centerY());
        m.mapPoints(p);
        return p;
    }

    private boolean near(float x, float y, float cx, float cy) {
        return Math.abs(x - cx) <= mButton && Math.abs(y - cy) <= mButton;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] p = unrotate(x, y);
                // Buttons are tested before the body, in the order delete, copy, mirror, and each
                // only when drawn: delete needs mDeleBtn, while copy and mirror need mControl.
                if (mDeleBtn && near(p[0], p[1], mRect.left, mRect.top)) {
                    if (mDelListener != null) mDelListener.onDelete(this);
                    return true;
                }
                if (mControl && near(p[0], p[1], mRect.right, mRect.top)) {
                    if (mDelListener != null) mDelListener.onCopy();
                    return true;
                }
                if (mControl && near(p[0], p[1], mRect.left, mRect.bottom)) {
                    // Toggles between horizontal and none; any other flip type becomes horizontal.
                    mFlipType = mFlipType == FlipType.FLIP_TYPE_HORIZONTAL ? FlipType.FLIP_TYPE_NONE : FlipType.FLIP_TYPE_HORIZONTAL;
                    if (mMirrorListener != null) mMirrorListener.onMirror(this, mFlipType);
                    return true;
                }
                // Returning false outside the frame leaves the gesture to the views beneath, and
                // this view gets none of its later events.
                if (!mRect.contains(p[0], p[1])) return false;
                mLastX = x;
                mLastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The baseline is taken only when the second finger lands; a third finger does not
                // reset it.
                if (e.getPointerCount() == 2) {
                    mLastDist = dist(e);
                    mLastRotation = rotation(e);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // mLastDist stays 0 until a two-finger baseline exists, so without one the move
                // falls back to dragging.
                if (e.getPointerCount() >= 2 && mLastDist > 0) {
                    float scale = dist(e) / mLastDist;
                    float cx = mRect.centerX(), cy = mRect.centerY();
                    // Scaling keeps the centre: a 200x100 rect with fingers going from 100 to 120
                    // px apart becomes 240x120 on the same centre.
                    float hw = mRect.width() * scale / 2, hh = mRect.height() * scale / 2;
                    mRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
                    // The angle moves in whole degrees, and mLastRotation advances only by the
                    // applied part, so fractions carry over: going from 0 to 10.7 applies 10, then
                    // reaching 11.2 applies 1.
                    int delta = (int) (rotation(e) - mLastRotation);
                    mAngle += delta;
                    mLastDist = dist(e);
                    mLastRotation += delta;
                } else {
                    // The offset is in parent pixels, independent of the angle, and follows
                    // pointer 0.
                    mRect.offset(x - mLastX, y - mLastY);
                    mLastX = x;
                    mLastY = y;
                }
                invalidate();
                if (mTouchListener != null) mTouchListener.onRectChange();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag continues from the finger that stays, which avoids a jump when one of
                // two fingers lifts.
                int keep = e.getActionIndex() == 0 ? 1 : 0;
                mLastX = e.getX(keep);
                mLastY = e.getY(keep);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the baseline makes the next gesture's moves drag until a new second
                // finger lands.
                mLastDist = 0;
                if (mTouchListener != null) mTouchListener.onTouchUp();
                return true;
            default:
                return true;
        }
    }

    private static float dist(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }

    private static float rotation(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(mAngle, mRect.centerX(), mRect.centerY());
        canvas.drawRect(mRect, mPaint);
        if (mDeleBtn) canvas.drawCircle(mRect.left, mRect.top, mButton / 2, mPaint);
        if (mControl) {
            canvas.drawCircle(mRect.right, mRect.top, mButton / 2, mPaint);
            canvas.drawCircle(mRect.left, mRect.bottom, mButton / 2, mPaint);
        }
        canvas.restore();
    }

    public interface onDelListener {
        /**
         * Sent by the top-right button.
         */
        void onCopy();

        /**
         * Sent by the top-left button, with this view.
         */
        void onDelete(DragMediaView view);

        void onFlip();
    }

    public interface OnTouchListener {
        void onTouchUp();

        void onRectChange();
    }

    public interface onMirrorListener {
        /**
         * Sent after the mirror button flips, with the new flip type.
         */
        void onMirror(DragMediaView view, FlipType flipType);
    }
}
