/*
 * Holds the single view with an id in fragment_mould, the list rvMould, as a final field set by
 * the subclass constructor, and offers static factories for the layout. Every inflate and bind
 * overload ends in the library's inflateInternal or bind with the fragment_mould layout id. When
 * the caller gives no component, DataBindingUtil's default component is passed.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_mould: the views with ids, no variables.
 */
public abstract class FragmentMouldBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvMould;

  protected FragmentMouldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvMould) {
    // The subclass passes 0 for _localFieldCount, as it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.rvMould = rvMould;
  }

  @NonNull
  public static FragmentMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMouldBinding>inflateInternal(inflater, R.layout.fragment_mould, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMouldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMouldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is used for inflation, so the root is neither attached nor given a parent's layout
    // params.
    return ViewDataBinding.<FragmentMouldBinding>inflateInternal(inflater, R.layout.fragment_mould, null, false, component);
  }

  public static FragmentMouldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMouldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_mould.
    return (FragmentMouldBinding)bind(component, view, R.layout.fragment_mould);
  }
}
