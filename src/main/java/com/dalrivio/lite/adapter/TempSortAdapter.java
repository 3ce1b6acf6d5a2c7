/*
 * Shows template categories as a row of padded text cells, each holding one entry's name. The
 * entry at lastCheck is drawn yellow and the others white. addAll replaces the whole list along
 * with the marked index. A tap marks its row and passes the position and entry to the item click
 * listener.
 */
package com.dalrivio.lite.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.adapter.BaseRVAdapter;
import com.dalrivio.publik.model.ISortApi;

import java.util.ArrayList;

/** The camera's template categories as a row of names; the current one is marked. */
public class TempSortAdapter extends BaseRVAdapter<RecyclerView.ViewHolder> {
    private final ArrayList<ISortApi> mList = new ArrayList<>();

    /**
     * Copies the entries, so a null list leaves the row empty; checked indexes the new list, and a
     * value outside it leaves no row yellow.
     */
    public void addAll(ArrayList<ISortApi> list, int checked) {
        mList.clear();
        if (list != null) mList.addAll(list);
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public void setCurrent(int position) {
        // Rebinds every row, so the previously marked one turns white again.
        lastCheck = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(24, 12, 24, 12);
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        tv.setText(mList.get(position).getName());
        tv.setTextColor(position == lastCheck ? Color.YELLOW : Color.WHITE);
        tv.setOnClickListener(v -> {
            // Asks for the row's current position at click time, because the position given to
            // onBindViewHolder may be stale once rows move.
            int p = holder.getAdapterPosition();
            setCurrent(p);
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(p, mList.get(p));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
