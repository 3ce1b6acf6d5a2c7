/*
 * Shows a list of strings as tappable text cells and gives both the index and the text of a tapped
 * cell to an ItemClickListener. The constructor takes the list as given. setList replaces the list
 * and refreshes the whole view.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

import java.util.List;

public class HotAdapter extends RecyclerView.Adapter<HotAdapter.ItemHolder> {
    ItemClickListener mListener;

    List<String> mList;

    public HotAdapter(List<String> mlist) {
        mList = mlist;
    }

    public void setList(List<String> mlist) {
        mList = mlist;
        // Every cell is rebound because no finer change information is available.
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hot, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tvName.setText(mList.get(position));
        holder.itemView.setOnClickListener(view ->{
            if (mListener != null) {
                // The list is read at tap time, so after setList the text comes from the new list
                // at the captured position.
                mListener.onClick(position, mList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; the constructor and setList are its only sources.
        return mList.size();
    }
    class ItemHolder extends RecyclerView.ViewHolder{
        TextView tvName;
        View root;
        public ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            root = itemView.findViewById(R.id.root);

        }
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        /**
         * pos is the adapter position and text is the string shown in that cell.
         */
        void onClick(int pos, String text);
    }
}
