package com.zenrolin.jianying.my;

import android.view.View;

import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.R;

/**
 * The Me tab; its entries come with the issue of its job.
 */
public class UserFragment extends BaseFragment {

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(View root) {
    }
}
