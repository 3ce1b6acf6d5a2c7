/*
 * Gives typed access to activity_copywriting: three public final view fields set once by the
 * constructor, and one bindable vm of type CopywritingVM. getVm returns the protected mVm field.
 * setVm is abstract, so the subclass stores the value, marks it dirty and schedules a rebind.
 * Inflate and bind overloads all target this layout's id, using the default binding component
 * unless one is passed.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import com.zenrolin.jianying.copywriting.CopywritingVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_copywriting: the views with ids, and the vm variable.
 */
public abstract class ActivityCopywritingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvSearch;

  @Bindable
  protected CopywritingVM mVm;

  /**
   * Views arrive in slot order flContent, tabLayout, tvSearch; keep this order in step with the
   * subclass constructor's casts.
   */
  protected ActivityCopywritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flContent,
      TabLayout tabLayout,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.tabLayout = tabLayout;
    this.tvSearch = tvSearch;
  }

  public abstract void setVm(@Nullable CopywritingVM vm);

  @Nullable
  public CopywritingVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCopywritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopywritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated root to root. false only uses root for layout params.
    return ViewDataBinding.<ActivityCopywritingBinding>inflateInternal(inflater, R.layout.activity_copywriting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCopywritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopywritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller adds the root view and then calls setVm so the click listener can
    // be bound.
    return ViewDataBinding.<ActivityCopywritingBinding>inflateInternal(inflater, R.layout.activity_copywriting, null, false, component);
  }

  public static ActivityCopywritingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCopywritingBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_copywriting, with the given component.
    return (ActivityCopywritingBinding)bind(component, view, R.layout.activity_copywriting);
  }
}
