/*
 * Shows the server's picture templates in a horizontal list and remembers which one the user
 * tapped. initData wires the list and tap handling, observes the view model's template list and
 * error message, then starts the fetch. The adapter tints the row whose position equals selected.
 * Other code reads the choice through getSelected, which yields null until the list holds an item
 * at that position.
 */
package com.zenrolin.jianying.book_video;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseFragment;
import com.zenrolin.jianying.bean.MouldBean;
import com.zenrolin.jianying.databinding.FragmentMouldBinding;
import com.zenrolin.jianying.databinding.ItemMouldBinding;
import com.zenrolin.mycommon.util.Tt;

/** The picture templates from the server in a row; one is picked (the first at the start). */
public class MouldFragment extends BaseFragment<MouldVM, FragmentMouldBinding> {
    /**
     * Adapter position of the chosen template; it starts at 0 and is not reset when a new list
     * replaces the old one.
     */
    private int selected = 0;

    public final BaseQuickAdapter<MouldBean.ListBean, BaseViewHolder> adapter = new BaseQuickAdapter<MouldBean.ListBean, BaseViewHolder>(R.layout.item_mould) {
        @Override
        protected void onItemViewHolderCreated(BaseViewHolder holder, int viewType) {
            // Binding each row once here lets convert fetch it with getBinding on every rebind
            // instead of inflating again.
            DataBindingUtil.bind(holder.itemView);
        }

        @Override
        protected void convert(BaseViewHolder holder, MouldBean.ListBean item) {
            ItemMouldBinding binding = DataBindingUtil.getBinding(holder.itemView);
            binding.tvName.setText(item.getTitle());
            Glide.with(binding.ivMould).load(item.getImg()).into(binding.ivMould);
            // The position is looked up from the item on each bind, so a change to selected only
            // shows once the rows are rebound.
            holder.itemView.setBackgroundResource(getItemPosition(item) == selected ? R.color.colorPrimary : android.R.color.transparent);
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mould;
    }

    @Override
    public void initData() {
        binding.rvMould.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvMould.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            selected = position;
            // Every row is rebound because both the previously tinted row and the new one must
            // change.
            adapter.notifyDataSetChanged();
        });
        // Each emission replaces the whole list.
        viewModel.moulds.observe(getViewLifecycleOwner(), adapter::setList);
        viewModel.error.observe(getViewLifecycleOwner(), msg -> Tt.show(requireContext(), msg));
        viewModel.getMouldData();
    }

    /** The picked template, or null before the list has come. */
    public MouldBean.ListBean getSelected() {
        // Guards the index: with an empty list, size 0 and selected 0 fail the test, so null is
        // returned.
        return selected < adapter.getData().size() ? adapter.getData().get(selected) : null;
    }
}
