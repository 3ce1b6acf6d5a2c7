/*
 * Exposes three views of the item_script_setting layout as final fields set once by the
 * constructor: the TextView ivBack, the RecyclerView rvItem and a plain View named view. Static
 * factories inflate the layout or wrap an already inflated view and return the concrete subclass,
 * which passes those views in. Overloads without a component use DataBindingUtil's default one.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_script_setting: the views with ids, no variables.
 */
public abstract class ItemScriptSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final View view;

  /**
   * The three views arrive already cast by the subclass, in the order ivBack, rvItem, view, which
   * matches its slots 1, 2 and 3.
   */
  protected ItemScriptSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivBack, RecyclerView rvItem, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.rvItem = rvItem;
    this.view = view;
  }

  @NonNull
  public static ItemScriptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, a non-null parent only supplies layout params and the root is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScriptSettingBinding>inflateInternal(inflater, R.layout.item_script_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScriptSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScriptSettingBinding>inflateInternal(inflater, R.layout.item_script_setting, null, false, component);
  }

  public static ItemScriptSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view is expected to come from item_script_setting, and the result is cast to this type.
   */
  @Deprecated
  public static ItemScriptSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScriptSettingBinding)bind(component, view, R.layout.item_script_setting);
  }
}
