/*
 * Turns ItemTouchHelper's questions and events into calls on the RecyclerMoveListener. The
 * movement flags come from the grid and swipe settings. Moves and swipes are passed on by adapter
 * position, and selection and clear events are forwarded after the base class has handled them.
 * When setUnEnableLastDrag is on, the last adapter item can neither be picked up nor used as a
 * drop target, so it stays last.
 */
package com.dalrivio.publik.listener;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag to reorder, and swipe to remove, for a list whose adapter is a RecyclerMoveListener: a grid
 * drags in four directions, a row left and right; the last item may be kept in place
 * (setUnEnableLastDrag).
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final RecyclerMoveListener mListener;
    private final boolean mGrid, mSwipe;
    private boolean mUnEnableLastDrag;

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean grid, boolean swipe) {
        mListener = listener;
        mGrid = grid;
        mSwipe = swipe;
    }

    public void setUnEnableLastDrag(boolean unEnable) {
        mUnEnableLastDrag = unEnable;
    }

    /**
     * True only when pinning is on, an adapter is set, and the holder sits at the adapter's last
     * position.
     */
    private boolean isLast(RecyclerView rv, RecyclerView.ViewHolder holder) {
        return mUnEnableLastDrag && rv.getAdapter() != null
                && holder.getAdapterPosition() == rv.getAdapter().getItemCount() - 1;
    }

    @Override
    public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
        // Flags of 0 mean the pinned last item can be neither dragged nor swiped.
        if (isLast(rv, holder)) return 0;
        int drag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | (mGrid ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0);
        // Swiping is upward only, and only when swipe was asked for in the constructor.
        return makeMovementFlags(drag, mSwipe ? ItemTouchHelper.UP : 0);
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        // Refuses a drop onto the pinned last item, so no other item can move past it.
        if (isLast(rv, to)) return false;
        return mListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        mListener.onItemRemove(holder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping needs both this callback's flag and the listener's consent.
        return mSwipe && mListener.isItemViewSwipeEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        // The base class runs first, so its own handling is done before the listener hears about
        // the change.
        super.onSelectedChanged(holder, actionState);
        mListener.onSelectedChanged(holder, actionState);
    }

    @Override
    public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
        super.clearView(rv, holder);
        mListener.clearView(holder, rv);
    }
}
