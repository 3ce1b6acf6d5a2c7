/*
 * Lists copywriting texts for either a type id or a search keyword, both passed in as arguments,
 * and pages through them. initData asks for page 1, and the load-more listener asks for the page
 * after pageNum. Each page from the view model either replaces or extends the adapter's rows, and
 * the load-more state is then set by comparing the row count with the server total.
 */
package com.zenrolin.jianying.copywriting;

import android.os.Bundle;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseFragment;
import com.zenrolin.jianying.databinding.FragmentCopywritingItemBinding;
import com.zenrolin.mycommon.util.Tt;

/** The texts of one type, or those a search found, a page at a time as the list reaches its end. */
public class CopywritingItemFragment extends BaseFragment<CopywritingItemVM, FragmentCopywritingItemBinding> {
    private static final String TYPE_ID = "typeId";
    private static final String KEYWORD = "keyword";

    public CopywritingContentAdapter adapter;
    /**
     * Number of the last page received. It changes only when a page arrives, so a failed load asks
     * for the same next page again.
     */
    private int pageNum = 1;

    /**
     * Either argument may be null; the view model then leaves that filter out of the request.
     */
    public static CopywritingItemFragment newInstance(String typeId, String keyword) {
        Bundle args = new Bundle();
        args.putString(TYPE_ID, typeId);
        args.putString(KEYWORD, keyword);
        CopywritingItemFragment fragment = new CopywritingItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_copywriting_item;
    }

    @Override
    public void initData() {
        String typeId = requireArguments().getString(TYPE_ID);
        String keyword = requireArguments().getString(KEYWORD);
        adapter = new CopywritingContentAdapter();
        binding.rvItem.setAdapter(adapter);
        adapter.setEmptyView(R.layout.layout_content_empty);
        // The listener reads pageNum when it fires, so it always asks for the page after the last
        // one received.
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> viewModel.getList(typeId, keyword, pageNum + 1));
        viewModel.page.observe(getViewLifecycleOwner(), page -> {
            pageNum = page.getPage();
            // Page 1 replaces the rows so a fresh load does not stack on old ones; later pages
            // append.
            if (pageNum == 1) {
                adapter.setList(page.getList());
            } else {
                adapter.addData(page.getList());
            }
            // Example: with a total of 25 and pages of 10, the rows go 10, 20, 25; loading stops
            // for good at 25 and stays open before that.
            if (adapter.getData().size() >= page.getTotal()) {
                adapter.getLoadMoreModule().loadMoreEnd();
            } else {
                adapter.getLoadMoreModule().loadMoreComplete();
            }
        });
        viewModel.error.observe(getViewLifecycleOwner(), msg -> {
            // Puts the load-more footer in its failed state; this also runs when page 1 fails.
            adapter.getLoadMoreModule().loadMoreFail();
            Tt.show(requireContext(), msg);
        });
        viewModel.getList(typeId, keyword, 1);
    }
}
