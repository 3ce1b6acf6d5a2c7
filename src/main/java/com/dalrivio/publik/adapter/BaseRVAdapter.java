package com.dalrivio.publik.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.listener.OnItemClickListener;

/**
 * The kit's list adapter: one checked row (lastCheck), a click listener, and whether a tap on the
 * checked row fires again (enableRepeatClick).
 */
public abstract class BaseRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public String TAG = "BaseRVAdapter";
    public int lastCheck = -1;
    public boolean enableRepeatClick = false;
    public OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setEnableRepeatClick(boolean enable) {
        enableRepeatClick = enable;
    }

    public void clearChecked() {
        lastCheck = -1;
        notifyDataSetChanged();
    }

    public int getChecked() {
        return lastCheck;
    }

    /** A row's click listener, told its row on each bind. */
    public abstract class BaseItemClickListener implements View.OnClickListener {
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
