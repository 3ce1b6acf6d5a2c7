/*
 * Clips the image to a rounded rectangle the size of the view. The corner radius is 8 dp,
 * converted to pixels once at construction, and the path is rebuilt on each draw so it follows
 * size changes.
 */
package com.zenrolin.jianying.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView with rounded corners.
 */
public class RoundImage extends AppCompatImageView {
    private final Path clip = new Path();
    private final float radius;

    public RoundImage(Context context) {
        this(context, null);
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Example: at a density of 3 the radius is 24 pixels.
        radius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
