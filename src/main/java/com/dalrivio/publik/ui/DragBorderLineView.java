package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Guide lines through the middle of the preview, shown while a dragged item's centre is on them. */
public class DragBorderLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHor, mVer;

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.YELLOW);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    /** The vertical line through the horizontal middle (the centre is on it horizontally). */
    public void drawHorLine(boolean show) {
        if (mHor != show) {
            mHor = show;
            invalidate();
        }
    }

    /** The horizontal line through the vertical middle. */
    public void drawVerLine(boolean show) {
        if (mVer != show) {
            mVer = show;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHor) canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        if (mVer) canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
    }
}
