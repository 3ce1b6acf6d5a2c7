/*
 * Binds each script row through data binding and picks the ivSetting icon from the item's select
 * value. Value 0 shows the hide-function icon, 1 the selected icon and 2 the unselected icon.
 */
package com.zenrolin.jianying.tici;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;
import com.zenrolin.jianying.databinding.ItemScriptBinding;

public class ScriptAdapter extends BaseQuickAdapter<ScriptBean, BaseDataBindingHolder<ItemScriptBinding>> {
    public ScriptAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemScriptBinding> helper, ScriptBean item) {
        ItemScriptBinding binding = helper.getDataBinding();
        binding.setData(item);
        // Any select value other than 0, 1 or 2 leaves the holder's current image, which may
        // belong to a recycled row.
        switch (item.getSelect()) {
            case 0:
                helper.setImageResource(R.id.ivSetting, R.mipmap.icon_hide_function);
                break;
            case 1:
                helper.setImageResource(R.id.ivSetting, R.mipmap.icon_select);
                break;
            case 2:
                helper.setImageResource(R.id.ivSetting, R.mipmap.icon_unselect);
                break;
        }
        // Flushes the binding at once so the row is filled before it is measured, not on the next
        // frame.
        binding.executePendingBindings();
    }
}
