/*
 * Hosts a two-tab pager of fragments with a back button, and forwards edit results to the first
 * tab's fragment. start builds the launch intent with a boolean, and onCreate reads it to open on
 * the second tab. setupTabs must run before that selection because it installs the adapter. The
 * tabs and the pager keep each other in step through one listener in each direction.
 */
package com.zenrolin.jianying;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meijpic.qingce.R;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.adapter.MyPagerAdapter;

import java.util.ArrayList;

/**
 * 我的资源
 */
public class StoreListActivity extends BaseActivity {

    public TabLayout tabLayout;

    public ViewPager viewPager;
    public DraftFragment draftFragment;

    /**
     * Packs isSR under "param_sr". A non-Activity context has no task of its own, so
     * FLAG_ACTIVITY_NEW_TASK is added or Android refuses the start.
     */
    public static void start(Context context, boolean isSR) {
        Intent intent = new Intent(context, StoreListActivity.class);
        intent.putExtra("param_sr", isSR);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "StoreListActivity";
        setContentView(R.layout.activity_store_layout);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Defaults to false, so a launch without the extra opens on the first tab.
        boolean isSr = getIntent().getBooleanExtra("param_sr", false);

        setupTabs();

        if (isSr) {
            // Index 1 is the second page, and it can only be selected because setupTabs has
            // already set the adapter.
            viewPager.setCurrentItem(1);
        }

        initView();
    }

    public final void initView() {
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void setupTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Only this first fragment is kept in draftFragment, so onActivityResult can reach it. The
        // second one added below is not referenced anywhere.
        fragments.add((draftFragment = new DraftFragment()));

        // Titles are paired with fragments by position, so this order must match the order of the
        // fragments.add calls.
        String titles[] = new String[]{getString(R.string.my_draft), getString(R.string.my_sr)};
        fragments.add(new DraftFragment());

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), titles, fragments);
        tabLayout.setTabsFromPagerAdapter(myPagerAdapter);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Swiping the pager moves the tab indicator, and the tab listener below moves the pager on
        // taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Smooth-scrolls the pager to the tapped tab's index.
                getViewPager(StoreListActivity.this).setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setAdapter(myPagerAdapter);
    }

    public static ViewPager getViewPager(StoreListActivity storeListActivity) {
        return storeListActivity.viewPager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, is dropped.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Forwarded only when the "edit_result" extra is non-empty and the first fragment
            // exists. Other request codes are ignored.
            case 500://编辑成功后剪辑页面传回的值处理
                if (!TextUtils.isEmpty(data.getStringExtra("edit_result"))) {

                    if (draftFragment != null) {
                        draftFragment.onActivityResult(requestCode, resultCode, data);
                    }
                }

                break;
            default:
                break;

        }
    }
}
