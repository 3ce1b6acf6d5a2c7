/*
 * Shows the signed-in user's nickname and VIP state and sends taps to the right screen. The name
 * and VIP labels open the user center or the VIP page when a user is signed in, and WeChat login
 * otherwise; the files label always opens the file list. The labels are refilled on resume and
 * whenever the fragment is shown again, because a hide/show swap between tabs does not call
 * onResume.
 */
package com.zenrolin.jianying.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalrivio.publik.base.BaseFragment;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.login.WXLoginActivity;
import com.zenrolin.jianying.vip.VipActivity;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;

/**
 * The Me tab: the user's sign-in and VIP state, the files the tools saved, and the user's page.
 */
public class UserFragment extends BaseFragment {
    private TextView tvName;
    private TextView tvVip;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void initView(View root) {
        tvName = $(R.id.tvName);
        tvVip = $(R.id.tvVip);
        tvName.setOnClickListener(v -> {
            // Login is checked when the tap happens, not when the view is built, so signing in
            // elsewhere changes where the next tap goes without rebuilding anything.
            if (UserManager.getInstance().isLogin()) {
                startActivity(new Intent(requireContext(), UserCenterActivity.class));
            } else {
                WXLoginActivity.startActiviy(requireActivity());
            }
        });
        tvVip.setOnClickListener(v -> {
            if (UserManager.getInstance().isLogin()) {
                VipActivity.startActiviy(requireActivity());
            } else {
                WXLoginActivity.startActiviy(requireActivity());
            }
        });
        $(R.id.tvFiles).setOnClickListener(v ->
                startActivity(new Intent(requireContext(), com.zenrolin.jianying.file.FilesActivity.class)));
    }

    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    private void showUser() {
        UserModel user = UserManager.getInstance().getUser();
        // With no user stored, the name label reads as a sign-in prompt, which the same tap
        // handler turns into the login screen.
        tvName.setText(user == null ? getString(R.string.click_login) : user.getNickName());
        // VIP state is read separately from the user object, so it is set even when getUser
        // returns null.
        tvVip.setText(UserManager.getInstance().isVip() ? R.string.vip_on : R.string.vip_off);
    }
}
