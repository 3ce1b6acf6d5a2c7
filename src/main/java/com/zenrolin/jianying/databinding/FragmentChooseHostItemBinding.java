/*
 * Binding type for fragment_choose_host_item that declares no view fields beyond what
 * ViewDataBinding holds, such as the root. Its inflate and bind overloads all hand
 * R.layout.fragment_choose_host_item to ViewDataBinding and vary only in parent, attach choice and
 * component. Those without a component use DataBindingUtil's default.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_choose_host_item. It holds the root only until the screen that uses it adds its views.
 */
public abstract class FragmentChooseHostItemBinding extends ViewDataBinding {
  /**
   * With no views to store, the constructor only forwards to ViewDataBinding.
   */
  protected FragmentChooseHostItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentChooseHostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component, which is null until the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseHostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new tree to root, and false uses root only for layout parameters.
    // The binding is returned either way.
    return ViewDataBinding.<FragmentChooseHostItemBinding>inflateInternal(inflater, R.layout.fragment_choose_host_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChooseHostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentChooseHostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller places the returned tree.
    return ViewDataBinding.<FragmentChooseHostItemBinding>inflateInternal(inflater, R.layout.fragment_choose_host_item, null, false, component);
  }

  public static FragmentChooseHostItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChooseHostItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view has to be the top of a fragment_choose_host_item tree, since the layout id selects
    // and types the binding.
    return (FragmentChooseHostItemBinding)bind(component, view, R.layout.fragment_choose_host_item);
  }
}
