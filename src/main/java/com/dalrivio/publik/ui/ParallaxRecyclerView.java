/*
 * A RecyclerView that watches its own scrolling. When a scroll settles at either end, it asks the
 * listener for more at that end. On every scroll step, it reports the first visible position.
 */
package com.dalrivio.publik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that, scrolled past its start or end, asks for the previous (pull) or next (push)
 * category, and tells which item is first in view.
 */
public class ParallaxRecyclerView extends RecyclerView {
    public interface OnLoadListener {
        void onPull();

        void onPush();

        void firstItem(int position);
    }

    private OnLoadListener listener;

    public ParallaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Ends are checked only once the scroll has come to rest, not while it is moving.
                if (listener == null || state != SCROLL_STATE_IDLE) return;
                // Both axes are tested so the same check works for horizontal and vertical lists.
                // Because of the else, a list too short to scroll reports only onPull.
                if (!rv.canScrollHorizontally(-1) && !rv.canScrollVertically(-1)) listener.onPull();
                else if (!rv.canScrollHorizontally(1) && !rv.canScrollVertically(1)) listener.onPush();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Only linear layout managers, including subclasses, report the first item. The
                // position is NO_POSITION (-1) when nothing is shown.
                if (listener != null && getLayoutManager() instanceof LinearLayoutManager) {
                    listener.firstItem(((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                }
            }
        });
    }

    public void setListener(OnLoadListener listener) {
        this.listener = listener;
    }
}
