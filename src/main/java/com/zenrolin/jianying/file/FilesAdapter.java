/*
 * Binds each ItemFiles to the item_files row; the deal flag shows either the checkbox or the
 * settings icon, never both.
 */
package com.zenrolin.jianying.file;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;

/**
 * The files screen's rows: in manage mode a checkbox, otherwise the row's menu.
 */
public class FilesAdapter extends BaseQuickAdapter<ItemFiles, BaseViewHolder> {

    public FilesAdapter() {
        super(R.layout.item_files);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemFiles item) {
        // The count is shown with 字 after it, and the checkbox's tick is set on every bind,
        // because a recycled row would otherwise keep the tick of the item it showed before.
        holder.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvTime, item.getTime())
                .setText(R.id.tvCount, item.getTextCount() + "字")
                .setGone(R.id.checkbox, !item.getDeal())
                .setGone(R.id.ivSetting, item.getDeal());
        ((CheckBox) holder.getView(R.id.checkbox)).setChecked(item.getSelect());
    }
}
