package com.zenrolin.jianying.material;

import android.view.View;

import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.R;

/**
 * The Material tab; the feed comes with the issue of its job.
 */
public class MaterialFragment extends BaseFragment {

    public static MaterialFragment newInstance() {
        return new MaterialFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_material;
    }

    @Override
    public void initView(View root) {
    }
}
