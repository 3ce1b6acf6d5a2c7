/*
 * Shows a list of tags as toggle chips in item_tag_popup rows. Each TagListModel's check flag is
 * the only selection state. Binding paints the chip from that flag, and a tap flips the flag,
 * repaints the chip at once, then calls notifyDataSetChanged so every row is bound again. Several
 * tags can be checked at the same time, since a tap never clears the others.
 */
package com.zenrolin.jianying.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrolin.jianying.R;
import com.zenrolin.mycommon.base.BaseAdapter;
import com.zenrolin.mycommon.base.BaseViewHolder;
import com.zenrolin.mycommon.model.TagListModel;

import java.util.List;

public class SelectTagAdapter extends BaseAdapter<TagListModel, BaseViewHolder> {
    Context context;

    public SelectTagAdapter(Context context, List<TagListModel> data) {
        super(data);
        this.context = context;

    }


    @Override
    protected BaseViewHolder getViewHolder(int viewType, View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindBaseViewHolder(BaseViewHolder holder, int position) {
        TextView tvNM = holder.itemView.findViewById(R.id.tvNM);
        tvNM.setText(getData().get(position).getName());
        // Checked chips use color_5682FF text on shape_menu_selected, and unchecked ones use
        // color_808080 on shape_menu_normal. The click handler below applies the same pairs.
        if (getData().get(position).isCheck()) {
            tvNM.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_5682FF));
            tvNM.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_menu_selected));
        } else {
            tvNM.setTextColor(holder.itemView.getResources().getColor(R.color.color_808080));
            tvNM.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_menu_normal));

        }
        // Each bind installs a fresh listener, which replaces the one left from the holder's
        // previous item.
        tvNM.setOnClickListener(v -> {
            if (getData().get(position).isCheck()) {
                getData().get(position).setCheck(false);
                tvNM.setTextColor(holder.itemView.getResources().getColor(R.color.color_808080));
                tvNM.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_menu_normal));
            } else {
                getData().get(position).setCheck(true);
                tvNM.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_5682FF));
                tvNM.setBackground(holder.itemView.getContext().getResources().getDrawable(R.drawable.shape_menu_selected));
            }
            // Rebinding all rows after the direct repaint keeps every chip in line with its
            // model's flag.
            notifyDataSetChanged();
        });
    }

    @Override
    protected int getItemViewLayoutResId(int viewType) {
        return R.layout.item_tag_popup;
    }
}
