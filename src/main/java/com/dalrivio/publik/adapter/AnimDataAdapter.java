/*
 * Shows a list of AnimInfo entries in a RecyclerView, each with a name and a rounded cover, and
 * keeps a single checked position in lastCheck. addStyles replaces the contents and the checked
 * index, and the setCheckItem overloads move the check by position or by name, redrawing only when
 * it changes. Clicks on a row or its image move the check and notify mOnItemClickListener. The
 * cover of entry 0 is parsed as an integer resource id, while the others are passed as strings.
 */
package com.dalrivio.publik.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.R;
import com.dalrivio.publik.listener.OnItemClickListener;
import com.dalrivio.publik.model.AnimInfo;
import com.dalrivio.publik.ui.ExtRoundRectSimpleDraweeView;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 动画列表Adapter
 */
public class AnimDataAdapter extends BaseRVAdapter<AnimDataAdapter.AnimHolder> {
    /**
     * Holds the same AnimInfo references as the list passed to addStyles, but in a separate list.
     */
    public ArrayList<AnimInfo> mArrStyleInfo = new ArrayList<AnimInfo>();

    public AnimDataAdapter(Context context) {
        this.lastCheck = 0;
    }

    public void addStyles(ArrayList<AnimInfo> list, int index) {
        // The index is stored without a range check; a value outside the list simply matches no
        // row when binding.
        this.lastCheck = index;
        mArrStyleInfo.clear();
        for (AnimInfo styleInfo : list) {
            mArrStyleInfo.add(styleInfo);
        }
        notifyDataSetChanged();
    }

    public int getCheckId() {
        return lastCheck;
    }

    public AnimInfo getItem(int index) {
        // Returns null for any out-of-range index instead of throwing.
        if (index >= 0 && index < mArrStyleInfo.size()) {
            return mArrStyleInfo.get(index);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mArrStyleInfo.size();
    }

    /** 释放资源 */
    public void onDestory() {
        if (mArrStyleInfo != null)
            mArrStyleInfo.clear();
    }

    // 设置已经选择的项
    public void setCheckItem(int position) {
        // Redraws the whole list only when the check actually moves.
        if (position != lastCheck) {
            lastCheck = position;
            notifyDataSetChanged();
        }
    }

    public void setCheckItem(String styleName) {
        if (TextUtils.isEmpty(styleName))
            return;
        // The first entry whose name equals styleName wins; an empty name or no match leaves the
        // check where it is.
        for (int i = 0; i < mArrStyleInfo.size(); i++) {
            AnimInfo style = mArrStyleInfo.get(i);
            if (styleName.equals(style.getName())) {
                if (i != lastCheck) {
                    lastCheck = i;
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Attached to each inflated root view and stored as its tag in onCreateViewHolder;
     * onBindViewHolder later sets another click listener on the same itemView.
     */
    public class ViewClickListener extends BaseItemClickListener {

        public ViewClickListener() {
            super();
        }

        @Override
        public void onClick(View v) {
            // Reports a click only when it changes the selection, and passes the selected item.
            if (lastCheck != position) {
                setCheckItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, getItem(position));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(AnimHolder holder, final int position) {
        // The checked state comes only from lastCheck, so every rebind after notifyDataSetChanged
        // refreshes all rows.
        holder.mImageView.setChecked(lastCheck == position);
        AnimInfo styleInfo = mArrStyleInfo.get(position);
        if (styleInfo != null) {
            holder.mText.setText(styleInfo.getName());
            if (!TextUtils.isEmpty(styleInfo.getCover())) {
                // For entry 0 the cover string must parse as an int; if parsing fails, the error
                // is logged and the image is left as it was.
                if (position == 0) {
                    try {
                        int id = Integer.parseInt(styleInfo.getCover());
                        GlideUtils.setCover(holder.mImageView, id, 5);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    GlideUtils.setCover(holder.mImageView, styleInfo.getCover(), 5);
                }
            }
        }
        // Unlike ViewClickListener, these listeners fire even when the row is already checked, and
        // they pass null instead of the item.
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckItem(position);
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(lastCheck=position, null);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckItem(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(lastCheck=position, null);
                }
            }
        });
    }

    @Override
    public AnimHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.effect_item, parent, false);
        ViewClickListener li = new ViewClickListener();
        view.setOnClickListener(li);
        view.setTag(li);
        return new AnimHolder(view);
    }

    public class AnimHolder extends RecyclerView.ViewHolder {
        public TextView mText;
        public ExtRoundRectSimpleDraweeView mImageView;

        public AnimHolder(View itemView) {
            super(itemView);
            // The text and image views are looked up once per holder, and each bind reuses them.
            mText = Utils.$(itemView, R.id.tvItemCaption);
            mImageView = Utils.$(itemView, R.id.ivItemImage);
        }
    }


}
