/*
 * An image view that can overlay a dark shade for progress and an orange border when checked. Both
 * are painted over the picture in onDraw.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A cover picture with a checked border and an optional progress shade (0..100). */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked;
    /**
     * -1 means no shade.
     */
    private int progress = -1;

    public ExtRoundRectSimpleDraweeView(Context context) {
        super(context);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shade shows only for 0..99. Negative values and 100 or more draw none.
        if (progress >= 0 && progress < 100) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x88000000);
            // The shade covers the top part that is not yet done. For example, progress 25 on a
            // 200 px tall view shades the top 150 px.
            canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - progress) / 100f, paint);
        }
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.rgb(255, 140, 0));
            // The inset of 2 is half the 4 px stroke, so the border stays fully inside the view.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
    }
}
