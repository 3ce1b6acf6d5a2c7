package com.dalrivio.publik.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.model.ITimeLine;

import java.util.ArrayList;
import java.util.List;

/** A list of time-line items that follows the play head (mProgress, ms). */
public abstract class BaseScrollAdapter<T extends ITimeLine, VH extends RecyclerView.ViewHolder> extends BaseRVAdapter<VH> {
    public ArrayList<T> list = new ArrayList<>();
    public List<T> mBackup = new ArrayList<>();
    public int mProgress = 0;

    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    public void setChecked(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    /** Moves the play head; rows show or hide by whether it lies in their span. */
    public void setProgress(int progress) {
        mProgress = progress;
        notifyDataSetChanged();
    }
}
