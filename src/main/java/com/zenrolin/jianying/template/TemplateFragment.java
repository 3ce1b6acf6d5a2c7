/*
 * Shows the template screen as either one page of templates or a row of category tabs over a
 * pager, chosen from the SDK's UI configuration. loadContent runs from onViewCreated, once
 * ButterKnife has bound the views. In tab mode it fetches the category list and then calls
 * setupTabs from the callback to build one AEPagesFragment per category. The single-page path
 * swaps a fragment into the pager's container instead. Tapping the search field opens
 * SearchActivity.
 */
package com.zenrolin.jianying.template;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meijpic.qingce.R;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.publik.adapter.MyPagerAdapter;
import com.dalrivio.publik.base.BaseFragment;
import com.dalrivio.publik.model.bean.TypeBean;
import com.dalrivio.publik.mvp.model.ICallBack;
import com.dalrivio.publik.mvp.model.TypeDataModel;
import com.zenrolin.jianying.AEPagesFragment;
import com.zenrolin.jianying.search.SearchActivity;
import com.zenrolin.mycommon.widget.tab.TabLayout;

import common.ui.util.display.CChatUtils;

import java.util.ArrayList;
import java.util.List;

public class TemplateFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.set)
    public ImageView ivSet;
    @BindView(R.id.edtSearch)
    public View edtSearch;
    /**
     * Kept so that onDestroyView can release the bindings made in initView.
     */
    public Unbinder binding;
    public UIConfiguration uiConfig;
    public TypeDataModel typeDataModel;

    public static TemplateFragment newInstance() {
        TemplateFragment fragment = new TemplateFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_template;
    }

    @Override
    public void initView(View view) {
        binding = ButterKnife.bind(this, view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadContent();
        edtSearch.setOnClickListener(v-> startActivity(new Intent(getActivity(), SearchActivity.class)));
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which is what the null check in the
        // category callback relies on.
        binding.unbind();
    }


    public final void loadContent() {
        uiConfig = BaseSdkEntry.getSdkService().getUIConfig();
        // The condition is true only when mResTypeUrl is empty and mAEUrl is not. In that case a
        // single unfiltered page with the fixed list address replaces the pager container;
        // otherwise categories are fetched.
        if (TextUtils.isEmpty(uiConfig.mResTypeUrl) && (!TextUtils.isEmpty(uiConfig.mResTypeUrl) || !TextUtils.isEmpty(uiConfig.mAEUrl))) {
            changeFragment(R.id.viewPager, AEPagesFragment.newInstance(null, "https://api.service.example/appManage/app/ae/u/aelist"));
        } else {
            typeDataModel = new TypeDataModel(new ICallBack<TypeBean>() {
                @Override
                public void onSuccess(List<TypeBean> data) {
                    // The category list can arrive after the view has been destroyed and unbound,
                    // leaving these fields null. Returning here avoids touching dead views.
                    if (tabLayout == null || viewPager == null) {
                        return;
                    }
                    setupTabs(data, "https://api.service.example/appManage/app/ae/u/aelist");
                }

                @Override
                public void onFailed() {

                }
            });
            // The request is asynchronous, and the result arrives through the ICallBack above.
            typeDataModel.getTypeList("https://api.service.example/appManage/app/ae/u/catlist", "videoae");
        }
    }

    /**
     * Builds parallel arrays from the list: for example, three categories give three titles and
     * three pages at indexes 0, 1 and 2. Each page gets its own category and the shared list URL.
     */
    public final void setupTabs(List<TypeBean> typeBeans, String url) {
        int length = typeBeans.size();
        String[] strings = new String[length];
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            strings[i] = typeBeans.get(i).getName();
            fragmentList.add(AEPagesFragment.newInstance(typeBeans.get(i), url));
        }
        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), strings, fragmentList);
        tabLayout.setTabMode(0);
        // The indicator width is given as 40 dp and converted to pixels for the current screen
        // density.
        tabLayout.setIndicatorWidth(CChatUtils.dp2px(40.0F));
        viewPager.setAdapter(pagerAdapter);
        tabLayout.selectTab(0);
        // The adapter is set before linking so that the tab layout can read the page titles from
        // it.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void changeFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        // This commit variant does not throw if the host state has already been saved, for example
        // when the category callback arrives late.
        transaction.commitAllowingStateLoss();
    }
}
