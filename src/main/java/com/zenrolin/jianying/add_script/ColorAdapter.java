/*
 * Fills a list of swatches, setting each row's view background from the item's color string
 * through Color.parseColor, which throws IllegalArgumentException on an unparseable string.
 */
package com.zenrolin.jianying.add_script;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;

public class ColorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ColorAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setBackgroundColor(R.id.view, Color.parseColor(item));
    }
}
