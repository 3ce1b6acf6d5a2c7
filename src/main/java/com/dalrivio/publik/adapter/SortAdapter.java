package com.dalrivio.publik.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.CoreUtils;
import com.dalrivio.publik.model.ISortApi;

import java.util.ArrayList;

/**
 * The categories of a resource list, one checked; a tap (or loadUp / loadDown, the list's pull
 * and push) tells the listener the position and the category's id.
 */
public class SortAdapter extends BaseRVAdapter<SortAdapter.Holder> {
    private final ArrayList<ISortApi> mList = new ArrayList<>();

    public void addAll(ArrayList<ISortApi> list, int check) {
        mList.clear();
        if (list != null) mList.addAll(list);
        lastCheck = check;
        notifyDataSetChanged();
    }

    public ISortApi get(int position) {
        return mList.get(position);
    }

    public ArrayList<ISortApi> getmISortApis() {
        return mList;
    }

    /** Checks the category at position without telling the listener. */
    public void selectSort(int position) {
        lastCheck = position;
        notifyDataSetChanged();
    }

    /** Checks the category of that id. */
    public void setCurrent(String id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId().equals(id)) selectSort(i);
        }
    }

    /** The checked category is marked (the list draws it in the checked colour). */
    public void setPoint() {
    }

    /** Checks the previous category. */
    public void loadUp() {
        if (lastCheck > 0) select(lastCheck - 1);
    }

    /** Checks the next category. */
    public void loadDown() {
        if (lastCheck < mList.size() - 1) select(lastCheck + 1);
    }

    private void select(int position) {
        if (position == lastCheck && !enableRepeatClick) return;
        lastCheck = position;
        notifyDataSetChanged();
        if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(position, mList.get(position).getId());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        int pad = CoreUtils.dpToPixel(10);
        view.setPadding(pad, 0, pad, 0);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(mList.get(position).getName());
        view.setTextColor(position == lastCheck ? 0xFFFF8A00 : Color.WHITE);
        view.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
