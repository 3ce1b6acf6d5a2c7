/*
 * Search screen for copywriting texts: a keyword entered in the box and submitted with the search
 * button or the keyboard's search action loads a CopywritingItemFragment that lists matches with
 * no type filter. CopywritingVM is used here only for the back button.
 */
package com.zenrolin.jianying.copywriting;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.base.BaseActivity;
import com.zenrolin.jianying.databinding.ActivityCopywritingSearchBinding;
import com.zenrolin.mycommon.util.Tt;

/** Searches the copywriting texts of every type for a keyword. */
public class CopywritingSearchActivity extends BaseActivity<CopywritingVM, ActivityCopywritingSearchBinding> {

    @Override
    public int getContentViewId() {
        return R.layout.activity_copywriting_search;
    }

    @Override
    public void initData() {
        binding.setVm(viewModel);
        viewModel.backSuccess.observe(this, back -> {
            if (back) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        binding.tvSearch.setOnClickListener(v -> search());
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                // Returning true consumes the search action; any other editor action is left to
                // the default handling.
                return true;
            }
            return false;
        });
    }

    private void search() {
        // Trimming first means input made only of spaces counts as empty and starts no search.
        String keyword = binding.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            Tt.show(this, "请输入关键词");
            return;
        }
        // Each search replaces the previous results fragment, which then loads from page 1.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, CopywritingItemFragment.newInstance(null, keyword))
                .commit();
    }
}
