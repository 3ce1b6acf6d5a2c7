/*
 * The adapter's side of a drag-and-swipe helper: it moves or removes items by adapter position,
 * says whether long-press drag and swipe are allowed, and hears selection and clear events.
 */
package com.dalrivio.publik.listener;

import androidx.recyclerview.widget.RecyclerView;

/** What a drag-and-swipe helper asks of a list. */
public interface RecyclerMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);

    boolean onItemRemove(int position);

    boolean isItemViewSwipeEnabled();

    boolean isLongPressDragEnabled();

    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView);
}
