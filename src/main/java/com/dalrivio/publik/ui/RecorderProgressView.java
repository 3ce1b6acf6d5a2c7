/*
 * Draws the record button as a filled circle whose colour follows the mode and pause state. A
 * yellow arc around it grows with the recorded seconds out of the total, and a short white tick
 * marks each stored pause. setProgress, addPauseTime and delete change the progress and the list
 * of pause marks, and each change triggers a redraw.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The record button: a ring filled by the recorded time (seconds) of the total, with a mark at
 * each pause between segments; the mode (video, photo, template) sets its colour.
 */
public class RecorderProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final List<Float> mPauses = new ArrayList<>();
    /**
     * The total defaults to 15 seconds, and progress is in the same unit.
     */
    private float mTotal = 15, mProgress;
    /**
     * Mode 1 paints the circle white. Any other value paints it red.
     */
    private int mStatue;
    private boolean mPause;

    public RecorderProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalTime(float seconds) {
        // Zero or negative totals fall back to 15, which keeps onDraw from dividing by zero.
        mTotal = seconds > 0 ? seconds : 15;
        invalidate();
    }

    public void setStatue(int mode) {
        mStatue = mode;
        invalidate();
    }

    /** -1 resets. */
    public void setProgress(float seconds) {
        // Any negative value resets the progress and also clears the pause marks.
        if (seconds < 0) {
            mProgress = 0;
            mPauses.clear();
        } else {
            mProgress = seconds;
        }
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setPause(boolean pause) {
        mPause = pause;
        invalidate();
    }

    public void addPauseTime() {
        // Stores the current progress as a mark. Call this at each pause, before recording
        // resumes.
        mPauses.add(mProgress);
    }

    /** Takes the last segment off: the progress goes back to seconds. */
    public void delete(float seconds) {
        mProgress = Math.max(0, seconds);
        while (!mPauses.isEmpty() && mPauses.get(mPauses.size() - 1) > mProgress) mPauses.remove(mPauses.size() - 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the smaller side. For example, 200x200 gives 20, and the oval
        // spans 20..180, so the half-stroke outside it still fits.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.FILL);
        // Mode 1 is white, a paused state is a darker red, and otherwise the circle is plain red.
        mPaint.setColor(mStatue == 1 ? Color.WHITE : mPause ? Color.rgb(200, 60, 60) : Color.RED);
        canvas.drawOval(mOval, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.YELLOW);
        // The arc starts at the top (-90 degrees) and is capped at a full circle. For example, 6
        // of 15 seconds sweeps 144 degrees.
        canvas.drawArc(mOval, -90, 360 * Math.min(1f, mProgress / mTotal), false, mPaint);
        mPaint.setColor(Color.WHITE);
        // Each mark is a 2-degree white tick at its fraction of the total. Marks are not capped at
        // 360.
        for (float p : mPauses) canvas.drawArc(mOval, -90 + 360 * p / mTotal, 2, false, mPaint);
    }
}
