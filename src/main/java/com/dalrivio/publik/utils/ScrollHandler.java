/*
 * Wires one scroll listener to a RecyclerView. The constructor stores the view, layout manager,
 * adapter and callback but leaves the listener detached, so nothing is reported until register is
 * called. The listener sums horizontal scroll deltas from the start of a drag and acts only when
 * the list comes to rest. It takes the first visible position from the layout manager and reads
 * that item's time range from whichever of the two handled adapter types is in use.
 */
package com.dalrivio.publik.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.models.EffectInfo;
import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.adapter.BaseScrollAdapter;
import com.dalrivio.publik.adapter.EffectsAdapter;
import com.dalrivio.publik.model.ITimeLine;

/**
 * 滚动结束时，根据第一个可见项计算其时间线中点并回调进度
 */
public class ScrollHandler {
    public String TAG = "ScrollHandler";
    public RecyclerView mRecyclerView;
    public LinearLayoutManager mLayoutManager;
    public BaseRVAdapter mAdapter;
    public ICallBack mICallBack;

    public ScrollHandler(@NonNull RecyclerView mRecyclerView,
                         @NonNull LinearLayoutManager mLayoutManager,
                         @NonNull BaseRVAdapter mAdapter,
                         @NonNull ICallBack mICallBack) {
        this.mRecyclerView = mRecyclerView;
        this.mLayoutManager = mLayoutManager;
        this.mAdapter = mAdapter;
        this.mICallBack = mICallBack;
        // Field initializers run before this body, so mOnScrollListener already exists here, and
        // removing it leaves the handler detached.
        unRegister();
    }

    public void register() {
        // Removing first keeps repeated register calls from attaching the same listener twice.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void unRegister() {
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
    }

    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Net horizontal pixels scrolled since the last drag started. Leftward and rightward
        // deltas cancel out.
        int dxCount = 0;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (RecyclerView.SCROLL_STATE_DRAGGING == newState) { // 开始滚动
                // The count is reset only when a drag starts. Movement that happens without a drag
                // keeps adding to the previous total.
                dxCount = 0;
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 静止没有滚动
                // A net movement of 10 pixels or less counts as no scroll, so a tiny nudge reports
                // nothing.
                if (Math.abs(dxCount) > 10) {
                    int index = mLayoutManager.findFirstVisibleItemPosition();
                    // A negative index (NO_POSITION) means no item is visible, for example when
                    // the list is empty.
                    if (index < 0)
                        return;
                    if (mAdapter instanceof BaseScrollAdapter) {
                        ITimeLine item = ((BaseScrollAdapter) mAdapter).getItem(index);
                        if (null == item) {
                            return;
                        }
                        // Midpoint of the item's range, truncated to int: start 1000 and end 3000
                        // give 2000.
                        int len = (int) (item.getStart() + (item.getEnd() - item.getStart()) * 0.5d);
                        mICallBack.onProgress(len);
                    } else if (mAdapter instanceof EffectsAdapter) {
                        EffectInfo item = ((EffectsAdapter) mAdapter).getItem(index);
                        // Effect times are floats and the midpoint is scaled by 1000: start 1.5
                        // and end 2.5 give 2.0, which is reported as 2000.
                        float len = item.getStartTime() + (item.getEndTime() - item.getStartTime()) * 0.5f;
                        mICallBack.onProgress((int) (len * 1000));
                    }
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 更新当前滚动距离：
            dxCount += dx;
        }
    };

    public interface ICallBack {
        void onProgress(int progress);
    }
}
