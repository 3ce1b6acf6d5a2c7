/*
 * Hosts the single script tab: a ViewPager holding one ScriptFragment, plus an add button that
 * opens a blank editor. Each resume, unhide and tab selection calls refreshData(null), which
 * reloads the list from storage. Scripts added or edited in other screens therefore show once this
 * screen returns.
 */
package com.zenrolin.jianying.tici;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.add_script.AddScriptActivity;
import com.zenrolin.jianying.base.BaseFragment;
import com.zenrolin.jianying.databinding.FragmentTiciBinding;

import java.util.ArrayList;

public class TiciFragment extends BaseFragment<HomeVM, FragmentTiciBinding> {

    private ScriptFragment scriptFragment;

    public TiciFragment() {
        // Created here; initTabLayout swaps in an instance restored by the fragment manager, so every
        // refreshData call reaches the same instance that the ViewPager shows.
        scriptFragment = ScriptFragment.getInstance();
    }

    public static TiciFragment getInstance() {
        return new TiciFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tici;
    }

    @Override
    public void initData() {

        // The layout gets the HomeVM so its bindings can call the ViewModel's handlers and read
        // its LiveData.
        binding.setViewModel(viewModel);
        initTabLayout();
        binding.clAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddScriptActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads scripts after returning from the editor. refreshData ignores the call until
        // ScriptFragment's initData has created its adapter.
        scriptFragment.refreshData(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show transactions do not trigger onResume, so reappearing after a hide reloads
        // here.
        if (!hidden) {
            scriptFragment.refreshData(null);
        }
    }

    private void initTabLayout() {

        String[] titles = {"台词本"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Scans the activity's fragment manager, the one given to the tab layout through
        // getActivity(). With no break, the last ScriptFragment found replaces the one made in the
        // constructor.
        for (Fragment f : getActivity().getSupportFragmentManager().getFragments()) {
            if (f instanceof ScriptFragment) {
                scriptFragment = (ScriptFragment) f;
            }
        }
        fragments.add(scriptFragment);
        // The tab layout builds the pager's adapter from the titles and fragment list, so both
        // arrays must hold the same number of entries, one here.
        binding.stLayout.setViewPager(binding.viewPager, titles, getActivity(), fragments);
        binding.stLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 is the only tab. Reselecting it does nothing.
                if (position == 0) {
                    scriptFragment.refreshData(null);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }


}
