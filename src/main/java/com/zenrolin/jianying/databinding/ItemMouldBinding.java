/*
 * Exposes the item_mould layout's ImageView ivMould and TextView tvName as public final fields,
 * set once by the constructor from views the subclass maps. Static inflate and bind factories
 * create or wrap the layout and return that subclass. The overloads without a component forward
 * with DataBindingUtil's default component.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_mould: the views with ids, no variables.
 */
public abstract class ItemMouldBinding extends ViewDataBinding {
  /**
   * Non-null once the binding is built; the subclass takes it from binding slot 1.
   */
  @NonNull
  public final ImageView ivMould;

  /**
   * The subclass takes it from slot 2.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The views arrive already cast by the subclass, so a layout whose views have other types fails
   * there with a ClassCastException, not here.
   */
  protected ItemMouldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMould,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMould = ivMould;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMouldBinding>inflateInternal(inflater, R.layout.item_mould, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMouldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching the root.
    return ViewDataBinding.<ItemMouldBinding>inflateInternal(inflater, R.layout.item_mould, null, false, component);
  }

  public static ItemMouldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMouldBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMouldBinding)bind(component, view, R.layout.item_mould);
  }
}
