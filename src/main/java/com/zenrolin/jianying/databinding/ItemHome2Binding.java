/*
 * Gives typed access to the item_home2 layout through static factories that either inflate it or
 * wrap a view already inflated from it. The overloads without a component fill in
 * DataBindingUtil's default component and forward to their deprecated twins, which hand the layout
 * id to ViewDataBinding.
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
 * Binding for item_home2. It holds the root only until the screen that uses it adds its views.
 */
public abstract class ItemHome2Binding extends ViewDataBinding {
  /**
   * The last argument is how many observable fields the subclass listens to, and it is forwarded
   * unchanged.
   */
  protected ItemHome2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemHome2Binding>inflateInternal(inflater, R.layout.item_home2, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container supplies the root's layout params and the root is not
   * attached anywhere.
   */
  @NonNull
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHome2Binding>inflateInternal(inflater, R.layout.item_home2, null, false, component);
  }

  public static ItemHome2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemHome2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ItemHome2Binding)bind(component, view, R.layout.item_home2);
  }
}
