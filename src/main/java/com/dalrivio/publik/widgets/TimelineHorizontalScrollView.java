/*
 * Reports scroll changes as begin and progress and detects the end with a timer: each change
 * restarts a 100 ms delay, and onScrollEnd fires once no change has come in that time. byUser is
 * set by touch down and move and cleared only by the app scroll methods, so a fling after the
 * finger lifts is still reported as the user's. preScrollX is a scroll position held until the
 * next layout.
 */
package com.dalrivio.publik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal scroller of a time line. Its content starts half a parent width in, so scroll x
 * 0 puts time 0 under the centre line; x maps to time through the duration and line width.
 * Scroll listeners hear begin, progress and end, and whether the user drove the scroll.
 */
public class TimelineHorizontalScrollView extends HorizontalScrollView {
    private static final int END_DELAY_MS = 100;
    private final List<ScrollViewListener> listeners = new ArrayList<>();
    private IViewTouchListener touchListener;
    private int duration, lineWidth;
    private boolean byUser, scrolling;
    private int preScrollX = -1;
    /**
     * Iterates over a copy so a listener may remove itself while being called.
     */
    private final Runnable endCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            for (ScrollViewListener l : new ArrayList<>(listeners)) l.onScrollEnd(TimelineHorizontalScrollView.this, getScrollX(), getScrollY(), byUser);
        }
    };

    public TimelineHorizontalScrollView(Context context) {
        super(context);
    }

    public TimelineHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The time line's length (ms) and width (px). */
    public void setDuration(int durationMs, int lineWidthPx) {
        duration = durationMs;
        lineWidth = lineWidthPx;
    }

    public void setDuration(int durationMs) {
        duration = durationMs;
    }

    public void setLineWidth(int lineWidthPx) {
        lineWidth = lineWidthPx;
    }

    private int halfParentWidth;

    public void setHalfParentWidth(int half) {
        halfParentWidth = half;
    }

    public void setPreScrollX(int x) {
        preScrollX = x;
    }

    public void addScrollListener(ScrollViewListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeScrollListener(ScrollViewListener l) {
        listeners.remove(l);
    }

    public void setViewTouchListener(IViewTouchListener l) {
        touchListener = l;
    }

    public int getHalfParentWidth() {
        if (halfParentWidth > 0) return halfParentWidth;
        View parent = (View) getParent();
        // Falls back to the parent's width, or the screen width before the parent is laid out,
        // when no half width was set.
        int w = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
        return w / 2;
    }

    /** The time (ms) under the centre line. */
    public int getProgress() {
        if (lineWidth <= 0) return 0;
        // x times duration over line width, with long math against overflow, clamped to
        // 0..duration. With duration 10000, lineWidth 2000 and scroll x 500, the result is 2500
        // ms.
        return (int) Math.max(0, Math.min(duration, (long) getScrollX() * duration / lineWidth));
    }

    /** The scroll x that puts timeMs under the centre line. */
    public int getScrollX(int timeMs) {
        // The inverse of getProgress: with the same numbers, 2500 ms gives 2500 * 2000 / 10000 =
        // 500.
        return duration <= 0 ? 0 : (int) ((long) timeMs * lineWidth / duration);
    }

    public void appScrollTo(int x, boolean smooth) {
        // Cleared before scrolling so the onScrollChanged calls this causes report byUser false.
        byUser = false;
        if (smooth) smoothScrollTo(x, 0);
        else scrollTo(x, 0);
    }

    public void appScrollBy(int dx, boolean smooth) {
        byUser = false;
        if (smooth) smoothScrollBy(dx, 0);
        else scrollBy(dx, 0);
    }

    /** Stops a fling where it is. */
    public void resetForce() {
        fling(0);
        byUser = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applied after super.onLayout because content not yet laid out would clamp the scroll. It
        // is reset to -1 so it is applied only once.
        if (preScrollX >= 0) {
            scrollTo(preScrollX, 0);
            preScrollX = -1;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                byUser = true;
                if (touchListener != null) touchListener.onActionDown();
                break;
            case MotionEvent.ACTION_MOVE:
                byUser = true;
                if (touchListener != null) touchListener.onActionMove();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchListener != null) touchListener.onActionUp();
                break;
        }
        // Passes the event on so the default scrolling and flinging still happen.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollViewListener s : new ArrayList<>(listeners)) {
            // The first change after an idle period is reported as begin, not progress.
            if (!scrolling) s.onScrollBegin(this, l, t, byUser);
            else s.onScrollProgress(this, l, t, byUser);
        }
        scrolling = true;
        // Restarting the delay on each change means a steady scroll never reaches onScrollEnd
        // until it stops.
        removeCallbacks(endCheck);
        postDelayed(endCheck, END_DELAY_MS);
    }
}
