/*
 * Shows TeachBean entries as list rows with a Glide-loaded image, a label tag, a title and a
 * creation date. A row tap is reported with the bean and its position through an optional
 * ItemClickListener. Rows are filled in onBindViewHolder from the list held by reference, while
 * ItemHolder looks up the row's views once per holder.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.TeachBean;

import java.util.List;

public class TeachListAdapter extends RecyclerView.Adapter<TeachListAdapter.ItemHolder> {
    List<TeachBean> videoCrop;


    public TeachListAdapter(List<TeachBean> videoCrop) {
        this.videoCrop = videoCrop;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_teach, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).
                load(videoCrop.get(position).getShowImg()).into(holder.imageView);
        // No formatting happens here, so each text shows what the TeachBean getter returns.
        holder.tvLabelTag.setText(videoCrop.get(position).getLabelTag());
        holder.tvTitle.setText(videoCrop.get(position).getTitle());
        holder.tvTime.setText(videoCrop.get(position).getCreateDate());
        // The listener is read at tap time, so one set after binding still receives clicks, and
        // with none set the tap is ignored.
        holder.itemView.setOnClickListener(v -> {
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

    ItemClickListener mListener;

    /**
     * Looks up the four views once per holder, so each bind only sets content.
     */
    class ItemHolder extends RecyclerView.ViewHolder {

        TextView tvLabelTag;
        TextView tvTitle;
        TextView tvTime;
        ImageView imageView;


        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            tvTitle = itemView.findViewById(com.meijpic.qingce.R.id.tvTitle);
            tvLabelTag = itemView.findViewById(R.id.tvLabelTag);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
