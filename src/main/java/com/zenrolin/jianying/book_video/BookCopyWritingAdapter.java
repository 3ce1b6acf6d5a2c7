/*
 * Lists copywriting texts with a checkbox each and keeps the picked ones in a set. A tap toggles
 * membership and redraws only that row. convert reads the set to tick the box, and getPicked turns
 * the set into the texts to hand on.
 */
package com.zenrolin.jianying.book_video;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.CopywritingBean;
import com.zenrolin.jianying.databinding.ItemBookCopyWritingBinding;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/** The texts to pick the book texts from; a tap picks or drops one. */
public class BookCopyWritingAdapter extends BaseQuickAdapter<CopywritingBean.ListBean, BaseViewHolder> {
    /**
     * A linked set, so iteration gives the pick order. Membership is by object identity, because
     * ListBean keeps Object's equals.
     */
    private final Set<CopywritingBean.ListBean> picked = new LinkedHashSet<>();

    public BookCopyWritingAdapter() {
        super(R.layout.item_book_copy_writing);
        setOnItemClickListener((adapter, view, position) -> {
            CopywritingBean.ListBean item = getItem(position);
            // remove returns false when the item was not picked, so this one call both drops an
            // existing pick and detects a new one.
            if (!picked.remove(item)) {
                picked.add(item);
            }
            notifyItemChanged(position);
        });
    }

    @Override
    protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
        // Makes the binding once per holder so convert can fetch it with getBinding instead of
        // binding again on every redraw.
        DataBindingUtil.bind(holder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, CopywritingBean.ListBean item) {
        ItemBookCopyWritingBinding binding = DataBindingUtil.getBinding(holder.itemView);
        binding.tvContent.setText(item.getContent());
        binding.checkbox.setChecked(picked.contains(item));
    }

    /** The picked texts, in the order they were picked. */
    public ArrayList<String> getPicked() {
        ArrayList<String> texts = new ArrayList<>();
        for (CopywritingBean.ListBean item : picked) {
            texts.add(item.getContent());
        }
        return texts;
    }
}
