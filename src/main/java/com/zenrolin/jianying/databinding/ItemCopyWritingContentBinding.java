/*
 * Exposes the item_copy_writing_content layout as three TextView fields. The inflate and bind
 * statics create the binding through ViewDataBinding with this layout id, and the concrete
 * subclass passes the views in slot order.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_copy_writing_content: the views with ids, no variables.
 */
public abstract class ItemCopyWritingContentBinding extends ViewDataBinding {
  /**
   * From slot 1; all three fields are TextView, so only the slot decides which view each field
   * gets.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * Set from slot 2; the binding attaches no click handler to it.
   */
  @NonNull
  public final TextView tvCopy;

  /**
   * From slot 3, the last slot mapped.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * The order is tvContent, tvCopy, tvTitle, matching slots 1, 2 and 3.
   */
  protected ItemCopyWritingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvCopy,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
  }

  /**
   * Delegates with the default component; with attachToRoot false, root only supplies layout
   * params.
   */
  @NonNull
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates this layout id and returns it typed as this class.
   */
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

  /**
   * Same as a null parent with attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ItemCopyWritingContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCopyWritingContentBinding>inflateInternal(inflater, R.layout.item_copy_writing_content, null, false, component);
  }

  public static ItemCopyWritingContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from item_copy_writing_content.
   */
  @Deprecated
  public static ItemCopyWritingContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCopyWritingContentBinding)bind(component, view, R.layout.item_copy_writing_content);
  }
}
