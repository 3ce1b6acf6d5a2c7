/*
 * Renders copywriting texts as rows with a title, a body and a copy button, and mixes in
 * LoadMoreModule so the list that hosts it can page in more rows at its end. Tapping copy puts the
 * row's content on the system clipboard, labelled with its title, and shows a toast.
 */
package com.zenrolin.jianying.copywriting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.CopywritingBean;
import com.zenrolin.jianying.databinding.ItemCopyWritingContentBinding;
import com.zenrolin.mycommon.util.Tt;

/** The copywriting texts, paged; "复制" copies a text. */
public class CopywritingContentAdapter extends BaseQuickAdapter<CopywritingBean.ListBean, BaseViewHolder>
        implements LoadMoreModule {

    public CopywritingContentAdapter() {
        super(R.layout.item_copy_writing_content);
    }

    /** The item rows are bound (the load-more and empty views are not binding layouts). */
    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywritingBean.ListBean item) {
        // This relies on the bind in onItemViewHolderCreated; a row that was never bound would
        // give null here.
        ItemCopyWritingContentBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.tvTitle.setText(item.getTitle());
        binding.tvContent.setText(item.getContent());
        // The listener is set again on every bind so that a recycled row copies the item it now
        // shows, not the one it was first made for.
        binding.tvCopy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(item.getTitle(), item.getContent()));
            Tt.show(getContext(), "已复制");
        });
    }
}
