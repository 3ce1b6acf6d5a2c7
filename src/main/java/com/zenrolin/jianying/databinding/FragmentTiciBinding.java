/*
 * Holds the fragment_tici views that have ids (an add button layout, a settings text view, a
 * sliding tab strip and its ViewPager) plus the HomeVM variable. The subclass fills the view
 * fields once through the protected constructor and implements setViewModel, which stores the
 * model in mViewModel; getViewModel reads it back. The static factories pass the fragment_tici
 * layout id to the library's inflateInternal or bind, using DataBindingUtil's default component
 * when none is given.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.tici.HomeVM;

/**
 * Base binding for fragment_tici: the tab strip, its pager, the add button and the setting icon
 * (click = viewModel::setting).
 */
public abstract class FragmentTiciBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAdd;

  @NonNull
  public final TextView ivSetting;

  @NonNull
  public final SlidingTabLayout stLayout;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected HomeVM mViewModel;

  protected FragmentTiciBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAdd, TextView ivSetting, SlidingTabLayout stLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAdd = clAdd;
    this.ivSetting = ivSetting;
    this.stLayout = stLayout;
    this.viewPager = viewPager;
  }

  /**
   * Setting the model must also mark the binding dirty and schedule a rebind, so the click
   * listener follows the new value.
   */
  public abstract void setViewModel(@Nullable HomeVM viewModel);

  @Nullable
  public HomeVM getViewModel() {
    // Returns the last model passed to setViewModel, or null if none yet.
    return mViewModel;
  }

  @NonNull
  public static FragmentTiciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTiciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTiciBinding>inflateInternal(inflater, R.layout.fragment_tici, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTiciBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTiciBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach the root.
    return ViewDataBinding.<FragmentTiciBinding>inflateInternal(inflater, R.layout.fragment_tici, null, false, component);
  }

  public static FragmentTiciBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTiciBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentTiciBinding)bind(component, view, R.layout.fragment_tici);
  }
}
