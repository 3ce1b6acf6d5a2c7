/*
 * A RecyclerView adapter over a list the caller owns. The adapter holds that same list, so changes
 * to it show only after the caller notifies the adapter. A subclass supplies the row layout for
 * each view type, builds the holder from the inflated view and binds each position. The base wires
 * every bound row's tap to the listener, passing the row's current position and item.
 */
package com.zenrolin.mycommon.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the caller's own list: a subclass names each row's layout and holder and
 * binds it; a tap on a row goes to the {@link OnItemViewClickListener}.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Never copied, and getData returns this same list. It may be null, in which case the item
     * count is zero.
     */
    private final List<T> data;
    private OnItemViewClickListener<T> onItemViewClickListener;

    public BaseAdapter(List<T> data) {
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    protected abstract VH getViewHolder(int viewType, View view);

    public abstract void onBindBaseViewHolder(VH holder, int position);

    protected abstract int getItemViewLayoutResId(int viewType);

    public void setOnItemViewClickListener(OnItemViewClickListener<T> onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getItemViewLayoutResId(viewType), parent, false);
        return getViewHolder(viewType, view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindBaseViewHolder(holder, position);
        // The position is read at tap time rather than captured at bind time, so a row that moved
        // since binding reports its current index. NO_POSITION, for a row being removed, is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (onItemViewClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemViewClickListener.onClick(index, data.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public interface OnItemViewClickListener<T> {
        void onClick(int position, T item);
    }
}
