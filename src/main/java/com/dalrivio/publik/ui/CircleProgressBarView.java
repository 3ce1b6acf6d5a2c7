/*
 * Draws a grey full ring and, over it, an orange arc whose sweep is proportional to the clamped
 * progress.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills with progress 0..100. */
public class CircleProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressBarView(Context context) {
        this(context, null);
    }

    public CircleProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 6-px stroke reaches 3 px beyond the oval on each side, so a 4-px inset keeps it
        // inside the view.
        oval.set(4, 4, getWidth() - 4, getHeight() - 4);
        paint.setColor(Color.GRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(255, 140, 0));
        // The arc starts at -90 degrees, the top, and grows clockwise by 3.6 degrees per percent:
        // 25 sweeps 90 degrees, to the right-hand side.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
