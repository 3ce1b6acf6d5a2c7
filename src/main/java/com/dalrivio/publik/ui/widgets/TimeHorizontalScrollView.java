package com.dalrivio.publik.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.dalrivio.publik.listener.ScrollViewListener;

/**
 * The scroller of a thumbnail strip: scroll x maps to a time (ms) through the strip's duration
 * and line width; the listener hears each change, whether the user drove it and whether it was
 * a jump.
 */
public class TimeHorizontalScrollView extends HorizontalScrollView {
    private ScrollViewListener listener;
    private int duration, lineWidth;
    private boolean userTouch, seek;
    private int seekX;

    public TimeHorizontalScrollView(Context context) {
        super(context);
    }

    public TimeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(int durationMs) {
        duration = durationMs;
    }

    public int getDuration() {
        return duration;
    }

    public void setLineWidth(int px) {
        lineWidth = px;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setScrollViewListener(ScrollViewListener l) {
        listener = l;
    }

    /** The scroll x that shows timeMs. */
    public int getScrollX(int timeMs) {
        return duration <= 0 ? 0 : (int) ((long) timeMs * lineWidth / duration);
    }

    /** The time (ms) the scroll x shows. */
    public int getProgress() {
        if (lineWidth <= 0) return 0;
        return (int) Math.max(0, Math.min(duration, (long) getScrollX() * duration / lineWidth));
    }

    /** A smooth scroll moves on later frames, so it stays a jump until it ends or the user touches. */
    public void appScrollTo(int x, boolean smooth) {
        seek = true;
        if (smooth) {
            seekX = getChildCount() == 0 ? 0 : Math.max(0, Math.min(x,
                    getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight()));
            smoothScrollTo(x, 0);
            seek = getScrollX() != seekX;
        } else {
            scrollTo(x, 0);
            seek = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int a = ev.getActionMasked();
        userTouch = a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE;
        if (a == MotionEvent.ACTION_DOWN) seek = false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean jump = seek;
        if (seek && l == seekX) seek = false;
        if (listener != null) listener.onScrollChanged(l, userTouch, jump);
    }
}
