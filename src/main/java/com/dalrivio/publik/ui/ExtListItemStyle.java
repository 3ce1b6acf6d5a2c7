/*
 * A FrameLayout that draws a 4 px orange border over its children while it is selected.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A list cell that draws a border while selected. */
public class ExtListItemStyle extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExtListItemStyle(Context context) {
        this(context, null);
    }

    public ExtListItemStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(255, 140, 0));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Without a redraw, the border would only appear or vanish on the next unrelated
        // invalidation.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the border sits on top. The inset of 2 is half the stroke
        // width, which keeps the whole stroke inside the view.
        if (isSelected()) canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
    }
}
