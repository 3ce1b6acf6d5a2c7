/*
 * Shows a list of ItemViewModel entries as icon-and-name cells in a RecyclerView and reports taps
 * by position. The caller passes the list in the constructor and registers an ItemClickListener
 * with setListener. onBindViewHolder fills each cell and installs a click handler that forwards
 * the bound position to that listener.
 */
package com.zenrolin.jianying.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.model.ItemViewModel;
import com.zenrolin.mycommon.util.ScreenUtils;

import java.util.List;

public class GongJuItemAdapter extends RecyclerView.Adapter<GongJuItemAdapter.ItemHolder> {
    /**
     * Optional; taps are ignored while it is null.
     */
    ItemClickListener mListener;

    List<ItemViewModel> videoCrop;

    public GongJuItemAdapter(List<ItemViewModel> videoCrop) {
        this.videoCrop = videoCrop;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // getResource is passed to setImageResource, so it must be a drawable resource id.
        holder.imageView.setImageResource(videoCrop.get(position).getResource());
        holder.tvName.setText(videoCrop.get(position).getName());
        // One fifth of the screen width, e.g. 216 px on a 1080 px wide screen.
        LinearLayout.LayoutParams param= new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth()/5,LinearLayout.LayoutParams.MATCH_PARENT);
        // The lambda captures the position at bind time, and the listener receives that index.
        holder.itemView.setOnClickListener(view ->{
            if (mListener != null) {
                mListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The constructor list is read directly here, so it must be non-null.
        return videoCrop.size();
    }
    class ItemHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView tvName;
        View root;
        public ItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            root = itemView.findViewById(R.id.root);

        }
    }

    public void setListener(ItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Receives the adapter position of the tapped cell.
     */
    public interface ItemClickListener {
        void onClick(int pos);
    }
}
