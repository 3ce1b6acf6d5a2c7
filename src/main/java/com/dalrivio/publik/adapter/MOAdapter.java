/*
 * Shows MOInfo items as thumbnail cells in a RecyclerView, with one checked index kept in
 * lastCheck. A cell is shown only when its start–end range covers the current mProgress. addAll
 * loads a sorted list, setChecked moves the check by item id, and a tap moves it by position and
 * reports the item to mOnItemClickListener. Thumbnails come from the IThumb given to setThumb,
 * which must be set before any row binds.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.LogUtil;
import com.dalrivio.publik.R;
import com.dalrivio.publik.model.MOInfo;
import com.dalrivio.publik.ui.CheckSimpleView;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;
import java.util.Collections;

public class MOAdapter extends BaseScrollAdapter<MOInfo, MOAdapter.ViewHolder> {

    public LayoutInflater mLayoutInflater;
    public String TAG = "MOAdapter";
    public IThumb mThumb;

    /**
     * Sorts the caller's list in place by its natural ordering before copying it, so checked must
     * be an index into that sorted order; null or empty input leaves the adapter empty but still
     * takes the checked index.
     */
    public void addAll(ArrayList<MOInfo> list, int checked) {
        this.list.clear();
        mBackup.clear();
        if (list != null && list.size() > 0) {
            Collections.sort(list);
            this.list.addAll(list);
        }
        lastCheck = checked;
        notifyDataSetChanged();
    }

    public MOAdapter(Context context) {
        list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setChecked(MOInfo styleInfo) {
        // Only moves the check when the id resolves to a different index than the one already
        // checked.
        int index = Utils.getIndex(list, styleInfo.getId());
        if (lastCheck != index) {
            setChecked(index);
        }
    }

    public void setThumb(IThumb thumb) {
        mThumb = thumb;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The listener made in onCreateViewHolder is stored in the item view's tag and gets the
        // current position on each bind, because holders are reused for other rows.
        ViewClickListener tag = (ViewClickListener) viewHolder.itemView.getTag();
        tag.setPosition(position);
        MOInfo info = getItem(position);
        GlideUtils.setCover(viewHolder.mImageView, mThumb.getThumb(info.getStyleId()));
        viewHolder.mImageView.setChecked(position == lastCheck);
        // Both bounds are inclusive: with start 1000 and end 3000, an mProgress of 3000 keeps the
        // cell visible and 3001 hides it with GONE, so it takes no space in the list.
        if (info.getStart() <= mProgress && info.getEnd() >= mProgress) {
            viewHolder.mImageView.setBelong(true);
            viewHolder.mImageView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mImageView.setBelong(false);
            viewHolder.mImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mLayoutInflater == null)
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = mLayoutInflater.inflate(R.layout.item_mo_layout, parent, false);
        ViewClickListener viewClickListener = new ViewClickListener();
        itemView.setOnClickListener(viewClickListener);
        itemView.setTag(viewClickListener);
        return new ViewHolder(itemView);
    }

    public class ViewClickListener extends BaseItemClickListener {
        @Override
        public void onClick(View view) {
            LogUtil.i(TAG, "onClick: >>" + position + " " + lastCheck);
            // Tapping the already checked item does nothing and fires no callback.
            if (lastCheck != position) {
                lastCheck = position;
                notifyDataSetChanged();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public interface IThumb {
        int getThumb(int id);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CheckSimpleView mImageView;
        public ExtTextView edText;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (CheckSimpleView) itemView.findViewById(R.id.ivItemImage);
            edText = itemView.findViewById(R.id.edText);
            // The caption view is hidden on every row, so only the image shows.
            edText.setVisibility(View.GONE);
        }
    }
}
