package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The centre guide lines over the preview, shown while a dragged box is centred. */
public class DragBorderLineView extends View {
    private final Paint paint = new Paint();
    private boolean hor, ver;

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFEB3B);
        paint.setStrokeWidth(2);
    }

    /** The line through the horizontal centre (a vertical line). */
    public void drawHorLine(boolean show) {
        hor = show;
        invalidate();
    }

    /** The line through the vertical centre (a horizontal line). */
    public void drawVerLine(boolean show) {
        ver = show;
        invalidate();
    }

    public boolean isHorLine() {
        return hor;
    }

    public boolean isVerLine() {
        return ver;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hor) canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        if (ver) canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, paint);
    }
}
