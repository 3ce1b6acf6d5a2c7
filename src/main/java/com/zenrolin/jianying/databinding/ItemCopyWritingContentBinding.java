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
 * Binding for item_copy_writing_content. It holds the root only until the screen that uses it adds its views.
 */
public abstract class ItemCopyWritingContentBinding extends ViewDataBinding {
  protected ItemCopyWritingContentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCopyWritingContentBinding>inflateInternal(inflater, R.layout.item_copy_writing_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCopyWritingContentBinding>inflateInternal(inflater, R.layout.item_copy_writing_content, null, false, component);
  }

  public static ItemCopyWritingContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCopyWritingContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCopyWritingContentBinding)bind(component, view, R.layout.item_copy_writing_content);
  }
}
