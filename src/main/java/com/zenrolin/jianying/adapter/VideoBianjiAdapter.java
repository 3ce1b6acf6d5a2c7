/*
 * Shows ItemViewModel entries as an icon from a drawable resource id plus a name, and reports a
 * tap with the row position through an optional ItemClickListener. It holds the caller's list by
 * reference, so the item count follows that list's size. RecyclerViewBannerAdapter uses it for the
 * tool grid of its ITEM_RY card.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.ItemViewModel;

import java.util.List;

public class VideoBianjiAdapter extends RecyclerView.Adapter<VideoBianjiAdapter.ItemHolder> {
    List<ItemViewModel> videoCrop;


    public VideoBianjiAdapter(List<ItemViewModel> videoCrop) {
        this.videoCrop = videoCrop;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getResource must return a valid drawable resource id, which setImageResource decodes on
        // the UI thread.
        holder.imageView.setImageResource(videoCrop.get(position).getResource());
        holder.tvName.setText(videoCrop.get(position).getName());
        // The position is fixed at bind time and the listener is read at tap time, so a listener
        // set later still gets the clicks.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.onClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return videoCrop.size();
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {
        void onClick(int position);
    }

    ItemClickListener mListener;

    /**
     * Looks up the icon and name views once per holder.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView tvName;

        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
