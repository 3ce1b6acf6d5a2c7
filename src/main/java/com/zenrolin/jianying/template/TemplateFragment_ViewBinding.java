/*
 * Links TemplateFragment's annotated fields to views in its layout, and clears them again on
 * unbind. The constructor looks up each view by id. ButterKnife's required lookups throw if a view
 * is missing or has the wrong type, so a layout change fails at bind time rather than later.
 */
package com.zenrolin.jianying.template;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.meijpic.qingce.R;
import com.zenrolin.mycommon.widget.tab.TabLayout;

import butterknife.internal.Utils;

public class TemplateFragment_ViewBinding implements Unbinder {
  public TemplateFragment target;

  @UiThread
  public TemplateFragment_ViewBinding(TemplateFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivSet = Utils.findRequiredViewAsType(source, R.id.set, "field 'ivSet'", ImageView.class);
    target.edtSearch = Utils.findRequiredView(source, R.id.edtSearch, "field 'edtSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    TemplateFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivSet = null;
    target.edtSearch = null;
  }
}
