/*
 * Wraps layout_file_share_dialog as a binding with no typed view fields, so callers reach its
 * content only through getRoot(). The static inflate and bind methods all resolve
 * R.layout.layout_file_share_dialog, and the overloads without a component pass DataBindingUtil's
 * default component to the deprecated ones, which do the work through inflateInternal or the base
 * bind.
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
 * Binding for layout_file_share_dialog. It holds the root only until the screen that uses it adds its views.
 */
public abstract class LayoutFileShareDialogBinding extends ViewDataBinding {
  /**
   * Only the base state is set; there are no view parameters to keep in order.
   */
  protected LayoutFileShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * With attachToRoot false, a non-null root only lends layout parameters; with true, the tree is
   * added to it.
   */
  @NonNull
  public static LayoutFileShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFileShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFileShareDialogBinding>inflateInternal(inflater, R.layout.layout_file_share_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must place getRoot() in a parent itself.
   */
  @NonNull
  public static LayoutFileShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutFileShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutFileShareDialogBinding>inflateInternal(inflater, R.layout.layout_file_share_dialog, null, false, component);
  }

  /**
   * The view must come from layout_file_share_dialog, whose layout id selects the binding class.
   */
  public static LayoutFileShareDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFileShareDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutFileShareDialogBinding)bind(component, view, R.layout.layout_file_share_dialog);
  }
}
