/*
 * Hosts the app's bottom-tab home screen: each tab click swaps a fragment into the R.id.empty_view
 * container and highlights that tab's text and icon. onCreate styles the status bar, binds the
 * three tab TextViews, asks for phone and storage permissions, builds the first screen and shows a
 * privacy popup until the user has agreed once. The SDK is initialized from onStart or onResume,
 * whichever finds it not yet initialized. OK results with request code 700 open the edited video
 * in a preview screen, and other OK results are passed down the whole fragment tree.
 */
package com.zenrolin.jianying;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meijpic.qingce.R;
import com.umeng.analytics.MobclickAgent;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.publik.VideoPreviewActivity;
import com.zenrolin.jianying.home.HomeFragment;
import com.zenrolin.jianying.teach.MainFragment;
import com.zenrolin.jianying.tools.ToolFragment;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import shared.kit.app.popup.PrivacyPopup;
import shared.kit.base.Constants;
import shared.kit.base.helper.LogHelper;
import shared.kit.base.helper.StatusBarHelper;
import shared.kit.base.prefs.PrefsManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class HomeActivity extends AppCompatActivity {
    @BindView(R.id.tvHome)
    public TextView mTvHome;
    @BindView(R.id.tvMake)
    public TextView mTvMake;
    @BindView(R.id.tvMine)
    public TextView mtvMy;


    /**
     * The tab last shown. tabClick compares ids against it to ignore repeat clicks, and initView
     * uses it to restore a tab.
     */
    public View selectedTab;
    public PrivacyPopup privacyPopup;  // 隐私协议
    public XPopup.Builder popupBuilder; // 显示隐私协议
    /**
     * Filled in onCreate with every PopupAnimation value; showPrivacyPopup uses the first one.
     */
    public PopupAnimation[] popupAnimations;

    public List<Fragment> fragments;

    /**
     * Static accessor used by the dismiss listener set up in onCreate.
     */
    public static PrivacyPopup getPrivacyPopup(HomeActivity outerActivity) {
        return outerActivity.privacyPopup;
    }

    /**
     * 页面适配器（空）
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public List<Fragment> fragments;

        public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list reads as zero pages, and getItem returns null instead of failing.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments == null ? null : fragments.get(position);
        }
    }

    public final void initView() {
        fragments = new ArrayList<>(4);
        fragments.add(new HomeFragment());
        fragments.add(new MainFragment());    // 教程
        fragments.add(new HomeFragment());
        fragments.add(new ToolFragment());    // 工具
        final HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);  // 空
        // A fresh HomeFragment always goes into the container first, whichever tab is restored
        // afterwards.
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, new HomeFragment()).commitAllowingStateLoss();
        // 避免重建，选定之前的tab，不然会重置为默认的tab
        if (selectedTab == null) {
            // On a first run the home tab is only recorded, because HomeFragment is already in
            // place.
            selectedTab = findViewById(R.id.home_group);
        }else {
            // selectedTab is nulled during the call so that tabClick's same-tab check does not
            // return early; for example, a saved make tab puts MainFragment over the HomeFragment
            // just added.
            View tab = selectedTab;
            selectedTab = null;
            tabClick(tab);
            selectedTab = tab;
        }
    }

    /**
     * Depth-first: the fragment itself receives the result first, then each non-null child from
     * its child FragmentManager, recursively, so nested fragments get it too.
     */
    public final void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childList = fragment.getChildFragmentManager().getFragments();
        if (childList != null) {
            for (Fragment f : childList) {
                if (f != null) {
                    dispatchActivityResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Returns all three tabs to unselected text and normal icons; tabClick then marks the chosen
     * one.
     */
    public final void resetTabStyles() {
        mTvHome.setSelected(false);
        mTvHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.jianji_normal),
                null, null);

        mTvMake.setSelected(false);
        mTvMake.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.menu_home_normal),
                null, null);

        mtvMy.setSelected(false);
        mtvMy.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.menu_tool_normal),
                null, null);
    }

    /**
     * These three hooks feed setStatusBar: a white bar, no full screen, and dark status bar text.
     */
    public int getStatusBarColor() {
        return com.dalrivio.pro.R.color.white;
    }

    public boolean isUseFullScreenMode() {
        return false;
    }

    public boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * Uses popupAnimations, popupBuilder and privacyPopup, so it must run after onCreate has created
     * them.
     */
    public void showPrivacyPopup() {
        popupBuilder.popupAnimation(popupAnimations[0]);
        popupBuilder.autoOpenSoftInput(true);
        // asCustom hands the builder's animation and soft-input options to privacyPopup before it
        // is shown.
        popupBuilder.asCustom(privacyPopup);
        privacyPopup.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are not handled or forwarded.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 700) {
                final String exportPath = data.getStringExtra("edit_result");
                // sdcard扫描
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + new File(exportPath))));
                // 预览
                Intent intent = new Intent(this, VideoPreviewActivity.class);
                intent.putExtra("action_path", exportPath);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }else {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Any other OK result goes to every fragment in the support manager and, through
                // dispatchActivityResult, to their children; null entries are only logged.
                for (int index = 0; index < fragmentManager.getFragments().size(); ++index) {
                    Fragment frament = fragmentManager.getFragments().get(index);
                    if (frament == null) {
                        Log.w("MainActivity", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
                    } else {
                        dispatchActivityResult(frament, requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate and before any content view is set.
        setStatusBar();
        super.onCreate(savedInstanceState);
        // An intent that only brought the task to the front finishes this instance before any view
        // is set up.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);  // 绑定注解视图

        String[] permissions = {
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // 动态权限请求
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            // Request code 1. initView runs next whether or not the permissions are granted.
            EasyPermissions.requestPermissions(this, "申请内存权限", 1, permissions);
        }
        initView();

        popupAnimations = PopupAnimation.values();
        popupBuilder = new XPopup.Builder(this);
        privacyPopup = new PrivacyPopup(this);  //隐私弹窗
        // The popup is shown until the user agrees: the dismiss path below stores true.
        if (!PrefsManager.getInstance().getBoolean(Constants.KEY_PRIVACY_POPUP, false)) {  // 显示隐私弹窗
            showPrivacyPopup();
        }
        // cancel closes the popup and finishes the activity without storing agreement, so the
        // popup comes back on the next launch.
        privacyPopup.setDismissPop(new PrivacyPopup.DismissListener() {
            @Override
            public void cancel() {
                getPrivacyPopup(HomeActivity.this).dismiss();
                finish();
            }

            @Override
            public void dismiss() {
                getPrivacyPopup(HomeActivity.this).dismiss();
                PrefsManager.getInstance().putBoolean(Constants.KEY_PRIVACY_POPUP, true);  // 同意隐私条款
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (!BaseSdkEntry.isInitialized()) {
            // onStart and onResume both check first, so the SDK is initialized by whichever runs
            // first and not again while isInitialized is true.
            AppImpl.getInstance().initSdk();  // 初始化
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!BaseSdkEntry.isInitialized()) {
            AppImpl.getInstance().initSdk();  // 初始化
        }
    }

    public final void setStatusBar() {
        // Styling applies only on API 23 and above; with the current hooks this sets a white bar
        // with dark text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarHelper.setFullScreen(this);
            } else {
                StatusBarHelper.setColor(this, getStatusBarColor());
            }

            if (isUseBlackFontWithStatusBar()) {
                StatusBarHelper.setDarkFont(this, true, isUseFullScreenMode());
            }
        }
    }

    public void tabClick(@NonNull View tab) {
        LogHelper.debug("MainActivity", "tabClick last: " + selectedTab + " current: " + tab);
        // A click on the tab already shown does nothing.
        if (selectedTab != null && selectedTab.getId() == tab.getId()) {
            return;
        }
        selectedTab = tab;
        // resetTabStyles runs before the switch, so an unknown tab id clears every highlight but
        // leaves fragment null and the container unchanged.
        Fragment fragment = null;
        resetTabStyles();
        switch (tab.getId()) {
            case R.id.home_group: // 首页tab
                fragment = HomeFragment.newInstance(); // 首页
                mTvHome.setSelected(true);
                mTvHome.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.jianji_pressed),
                        null, null);
                break;

            // The make tab shows the tutorials (教程), as initView's page list has it.
            case R.id.make_group:
                fragment = new MainFragment();
                mTvMake.setSelected(true);
                mTvMake.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.menu_home_pressed),
                        null, null);
                break;

            case R.id.myself_btn_group:
                fragment = ToolFragment.newInstance();
                mtvMy.setSelected(true);
                mtvMy.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.menu_tool_pressed),
                        null, null);
                break;


            default:
                break;
        }

        if (fragment == null || fragment.isAdded()) {
            LogHelper.info("MainActivity", "fragment added!");
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.empty_view, fragment).commitAllowingStateLoss();
            // Runs the replace immediately instead of on a later pass of the main loop.
            fm.executePendingTransactions();
        }

    }
}
