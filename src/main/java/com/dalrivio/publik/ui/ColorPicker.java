/*
 * Draws the fixed COLORS palette as equal cells across the view's width and turns a finger lift
 * into a pick. A pick marks the cell and reports its colour and index. The selection can also be
 * set from code, either silently or with notification.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A row of colour cells; a tap picks one and tells the listener its colour and index. */
public class ColorPicker extends View {

    public interface IColorListener {
        void getColor(int color, int position);
    }

    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED,
            0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, 0xFFE91E63};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IColorListener mListener;
    /**
     * -1 means no cell is shown as checked.
     */
    private int mCheck = -1;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorChangedListener(IColorListener listener) {
        mListener = listener;
    }

    /** The palette index of a colour, -1 when it is not in the palette. */
    public int getIndex(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            // Exact ARGB match, so the same hue with a different alpha gives -1.
            if (COLORS[i] == color) {
                return i;
            }
        }
        return -1;
    }

    public void setCheckIndex(int index) {
        mCheck = index;
        invalidate();
    }

    /** Picks the cell at index as a tap would. */
    public void pick(int index) {
        // Unlike setCheckIndex, this notifies. An out-of-range index still gets stored, marks no
        // cell and sends no callback.
        setCheckIndex(index);
        if (mListener != null && index >= 0 && index < COLORS.length) {
            mListener.getColor(COLORS[index], index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Only the lift picks, and returning true for every event keeps the gesture here so
            // ACTION_UP arrives. With 11 cells in 1100 px, x 550 gives 550*11/1100 = 5.5, so cell
            // 5; the min keeps x at the right edge on the last cell.
            pick(Math.min(COLORS.length - 1, (int) (event.getX() * COLORS.length / getWidth())));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setColor(COLORS[i]);
            // The checked cell fills its slot; the others shrink by an eighth of the cell width on
            // every side.
            float inset = i == mCheck ? 0 : w / 8;
            canvas.drawRect(i * w + inset, inset, (i + 1) * w - inset, getHeight() - inset, mPaint);
        }
    }
}
