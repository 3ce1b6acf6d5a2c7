/*
 * Draws three blue bars at slots 0, 2 and 4 of five equal columns. While playing, a
 * self-rescheduling tick advances a step counter every 150 ms, and the bar heights cycle from it.
 * When stopped, all the bars sit at half height.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Three bars that rise and fall while a voice plays; still when stopped. */
public class VoisePlayingIcon extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;
    private int step;
    /**
     * Runs on the view's thread. Each run redraws and re-posts itself only while playing is still
     * true.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step++;
            invalidate();
            if (playing) postDelayed(this, 150);
        }
    };

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF1E88E5"));
    }

    public void start() {
        // The guard keeps a second start from posting a second tick chain that would double the
        // speed.
        if (!playing) {
            playing = true;
            post(tick);
        }
    }

    public void stop() {
        playing = false;
        // Cancels the pending tick. playing is already false, so the next redraw shows flat bars.
        removeCallbacks(tick);
    }

    /**
     * A boolean overload: true shows the view, and false makes it GONE so it takes no space.
     */
    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() / 5;
        for (int i = 0; i < 3; i++) {
            // (step + 2i) % 5 gives 0..4, mapped to 0.3..1.0. For example, at step 3, bar 0 is at
            // 0.825 and bar 1 at 0.3, so the bars stay out of phase.
            float level = playing ? 0.3f + 0.7f * (((step + i * 2) % 5) / 4f) : 0.5f;
            float top = getHeight() * (1 - level);
            // Bar i fills column 2i, rising from the bottom to its level.
            canvas.drawRect(w * (2 * i), top, w * (2 * i + 1), getHeight(), paint);
        }
    }
}
