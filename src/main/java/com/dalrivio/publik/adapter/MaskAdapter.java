/*
 * Shows MaskItem entries as named icons with a single selection held in mPosition, where -1 means
 * nothing is selected. The selection changes through setPosition or a tap, and both rebind every
 * row so the old and new items update their selected state.
 */
package com.dalrivio.publik.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.model.MaskItem;
import com.dalrivio.publik.ui.ExtListItemStyle;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;

public class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.ViewHolder> {
    public ArrayList<MaskItem> mItems = new ArrayList<>();
    public OnClickListener mOnClickListener;
    public int mPosition = -1;

    /**
     * Leaves mPosition as it was, so a previous selection index carries over to the new items.
     */
    public void addAll(ArrayList<MaskItem> items) {
        mItems.clear();
        if (items != null && items.size() > 0)
            mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public interface OnClickListener {
        void onItemListener(int pos);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MaskAdapter.ViewHolder holder, int position) {
        MaskItem item = mItems.get(position);
        holder.mTextView.setText(item.getName());
        // A zero id clears the icon, so a reused holder does not keep the previous row's image.
        if (item.getDrawbleId() != 0) {
            GlideUtils.setCover(holder.mIcon, item.getDrawbleId());
        } else {
            holder.mIcon.setImageDrawable(null);
        }
        // A new listener is made on each bind and captures this bind's position; mOnClickListener
        // must be set before the first tap.
        holder.llMaskItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPosition = position;
                mOnClickListener.onItemListener(position);
                notifyDataSetChanged();
            }
        });
        // Selected state is set on both the border and the label, and is cleared on every other
        // row so reused holders lose an old highlight.
        if (mPosition == position) {
            holder.mBorderView.setSelected(true);
            holder.mTextView.setSelected(true);
        } else {
            holder.mBorderView.setSelected(false);
            holder.mTextView.setSelected(false);
        }
    }

    @Override
    public MaskAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mask_sort_layout, parent, false);
        return new ViewHolder(v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llMaskItem;
        public TextView mTextView;
        public ImageView mIcon;
        public ExtListItemStyle mBorderView;

        public ViewHolder(View v) {
            super(v);
            llMaskItem = (LinearLayout) v.findViewById(R.id.llMaskItem);
            mBorderView = (ExtListItemStyle) v.findViewById(R.id.item_border);
            mIcon = (ImageView) v.findViewById(R.id.icon);
            mTextView = (TextView) v.findViewById(R.id.tvName);
        }
    }
}
