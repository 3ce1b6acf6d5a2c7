/*
 * Shows TeachBean entries as images only. Each image is loaded with Glide from getShowImg into
 * ivIcon with rounded corners. Taps are reported through an optional ItemClickListener with the
 * bean and its position. The constructor keeps the given list by reference, so getItemCount
 * follows that list's current size.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.TeachBean;

import java.util.List;

public class TeachImageAdapter extends RecyclerView.Adapter<TeachImageAdapter.ItemHolder> {
    List<TeachBean> videoCrop;


    public TeachImageAdapter(List<TeachBean> videoCrop) {
        this.videoCrop = videoCrop;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teach, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // RoundedCorners takes its radius in pixels, so the 60 is not scaled to screen density.
        Glide.with(holder.itemView.getContext()).
                
                        load(videoCrop.get(position).getShowImg())
                .apply(new RequestOptions().transform(new RoundedCorners(60)))
                .into(holder.imageView);
        holder.itemView.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (mListener != null)
                mListener.onClick(videoCrop.get(position), position);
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
        void onClick(TeachBean teachBean, int position);
    }

    /**
     * Null until setListener is called. The click lambda reads it at tap time, so a listener set
     * after rows are bound still gets clicks.
     */
    ItemClickListener mListener;

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
        }
    }
}
