/*
 * Runs the copywriting library screen: it fetches the type list, builds one tab per type, and puts
 * a CopywritingItemFragment for the chosen type into flContent whenever a tab is selected. The
 * types field links the two halves: the LiveData observer fills it and the tab listener reads it
 * by tab position, so tabs and types must stay in the same order.
 */
package com.zenrolin.jianying.copywriting;

import android.content.Intent;

import com.google.android.material.tabs.TabLayout;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.bean.CopywritingTypeBean;
import com.zenrolin.jianying.databinding.ActivityCopywritingBinding;
import com.zenrolin.mycommon.util.Tt;

import java.util.List;

/**
 * The copywriting library: a tab for each type from the server, the texts of the chosen type below;
 * the search box opens the search.
 */
public class CopywritingActivity extends BaseActivity<CopywritingVM, ActivityCopywritingBinding> {
    /**
     * Same order as the tabs; null until the type list first arrives.
     */
    private List<CopywritingTypeBean.DataBean> types;

    @Override
    public int getContentViewId() {
        return R.layout.activity_copywriting;
    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        viewModel.backSuccess.observe(this, back -> {
            if (back) {
                finish();
            }
        });
        viewModel.types.observe(this, list -> {
            types = list;
            // Clearing first makes a second delivery replace the tabs rather than append to them.
            binding.tabLayout.removeAllTabs();
            for (CopywritingTypeBean.DataBean type : list) {
                // Adding the first tab to an empty TabLayout selects it, which calls onTabSelected
                // if the listener is already registered, so the first type loads without a tap.
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(type.getName()));
            }
        });
        viewModel.error.observe(this, msg -> Tt.show(this, msg));
        viewModel.getTypes();
    }

    @Override
    public void initListener() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes types directly. A reselect does nothing, so tapping the
                // current tab keeps its list as it is.
                String typeId = types.get(tab.getPosition()).getId();
                // replace drops the previous type's fragment, so each switch reloads from page 1.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.flContent, CopywritingItemFragment.newInstance(typeId, null))
                        .commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        binding.tvSearch.setOnClickListener(v -> startActivity(new Intent(this, CopywritingSearchActivity.class)));
    }
}
