/*
 * Exposes three TextViews of layout_remind_vip, tvCancel, tvContent and tvOpen, as final fields,
 * with static factories for inflating the layout or binding an inflated view. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated ones, which use
 * R.layout.layout_remind_vip through inflateInternal or the base bind. A subclass sets the fields
 * once in the constructor.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for layout_remind_vip: the views with ids, no variables.
 */
public abstract class LayoutRemindVipBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvOpen;

  /**
   * All three views share the TextView type, so the argument order must match the subclass's slots
   * 1 to 3; swapped arguments would compile but mislabel the fields.
   */
  protected LayoutRemindVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCancel, TextView tvContent, TextView tvOpen) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCancel = tvCancel;
    this.tvContent = tvContent;
    this.tvOpen = tvOpen;
  }

  /**
   * root may be null. With attachToRoot false, a given root only supplies layout parameters.
   */
  @NonNull
  public static LayoutRemindVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRemindVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutRemindVipBinding>inflateInternal(inflater, R.layout.layout_remind_vip, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static LayoutRemindVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutRemindVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutRemindVipBinding>inflateInternal(inflater, R.layout.layout_remind_vip, null, false, component);
  }

  /**
   * The view must come from layout_remind_vip; the layout id picks the binding class the mapper
   * builds.
   */
  public static LayoutRemindVipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A component that is not a DataBindingComponent fails the cast inside the base bind.
   */
  @Deprecated
  public static LayoutRemindVipBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutRemindVipBinding)bind(component, view, R.layout.layout_remind_vip);
  }
}
