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
 * Binding for fragment_copywriting_item. It holds the root only until the screen that uses it adds its views.
 */
public abstract class FragmentCopywritingItemBinding extends ViewDataBinding {
  protected FragmentCopywritingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCopywritingItemBinding>inflateInternal(inflater, R.layout.fragment_copywriting_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCopywritingItemBinding>inflateInternal(inflater, R.layout.fragment_copywriting_item, null, false, component);
  }

  public static FragmentCopywritingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCopywritingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCopywritingItemBinding)bind(component, view, R.layout.fragment_copywriting_item);
  }
}
