/*
 * Exposes the item_book_copy_writing layout as a CheckBox field and a TextView field. The inflate
 * and bind statics create the binding through ViewDataBinding with this layout id, and the
 * concrete subclass supplies the two views in slot order.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_book_copy_writing: the views with ids, no variables.
 */
public abstract class ItemBookCopyWritingBinding extends ViewDataBinding {
  /**
   * From mapped slot 1; the binding neither reads nor sets its checked state.
   */
  @NonNull
  public final CheckBox checkbox;

  /**
   * From mapped slot 2; its text is set by the caller, not by this binding.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * Parameter order follows the slots: checkbox is 1 and tvContent is 2.
   */
  protected ItemBookCopyWritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.tvContent = tvContent;
  }

  /**
   * Uses the default component; root may be null when attachToRoot is false.
   */
  @NonNull
  public static ItemBookCopyWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates R.layout.item_book_copy_writing and returns it typed as this class.
   */
  @NonNull
  @Deprecated
  public static ItemBookCopyWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookCopyWritingBinding>inflateInternal(inflater, R.layout.item_book_copy_writing, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookCopyWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as passing a null parent with attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ItemBookCopyWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookCopyWritingBinding>inflateInternal(inflater, R.layout.item_book_copy_writing, null, false, component);
  }

  public static ItemBookCopyWritingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be a root inflated from this layout for the cast to succeed.
   */
  @Deprecated
  public static ItemBookCopyWritingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookCopyWritingBinding)bind(component, view, R.layout.item_book_copy_writing);
  }
}
