/*
 * Image view that draws an orange frame when checked and a small white dot near the bottom centre
 * when dots are on; the belong state only dims it.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An icon with a checked border, a "belongs" state and optional dots. */
public class CheckSimpleView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean checked, belong, drawDots;

    public CheckSimpleView(Context context) {
        super(context);
    }

    public CheckSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setBelong(boolean belong) {
        this.belong = belong;
        // setAlpha redraws by itself, so no invalidate is needed; an icon that does not belong
        // shows at 40% opacity.
        setAlpha(belong ? 1f : 0.4f);
    }

    public void setIsDrawDots(boolean drawDots) {
        this.drawDots = drawDots;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.rgb(255, 140, 0));
            // A 4-px stroke is centred on its path, so insetting the rect by 2 px puts the outer
            // edge exactly on the view's edge.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
        if (drawDots) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // Dot of radius 3 px, centred 6 px above the bottom edge.
            canvas.drawCircle(getWidth() / 2f, getHeight() - 6, 3, paint);
        }
    }
}
