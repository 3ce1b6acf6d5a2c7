/*
 * Shows folders in a data-bound list, handing each folder bean to its row's binding.
 */
package com.zenrolin.jianying.add_script;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.zenrolin.jianying.bean.ScriptFolderBean;
import com.zenrolin.jianying.databinding.ItemScriptSettingItemBinding;

public class ScriptItemAdapter extends BaseQuickAdapter<ScriptFolderBean, BaseDataBindingHolder<ItemScriptSettingItemBinding>> {
    public ScriptItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemScriptSettingItemBinding> baseDataBindingHolder, ScriptFolderBean bean) {
        ItemScriptSettingItemBinding binding = baseDataBindingHolder.getDataBinding();
        binding.setData(bean);
        // Applies the binding immediately rather than on the next frame, so a recycled row never
        // briefly shows the previous folder's data.
        binding.executePendingBindings();
    }
}
