/*
 * Exposes the item_book_video_detail layout as two TextView fields, tvContent and tvIndex. The
 * static inflate and bind methods go through ViewDataBinding with this layout id, and the concrete
 * subclass hands the views over in slot order.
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
 * Binding for item_book_video_detail: the views with ids, no variables.
 */
public abstract class ItemBookVideoDetailBinding extends ViewDataBinding {
  /**
   * Set once at construction from mapped slot 1.
   */
  @NonNull
  public final TextView tvContent;

  /**
   * Set from mapped slot 2; both fields share the TextView type, so only the slot order tells them
   * apart.
   */
  @NonNull
  public final TextView tvIndex;

  /**
   * The subclass passes tvContent before tvIndex, matching slots 1 and 2.
   */
  protected ItemBookVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvIndex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
  }

  /**
   * Delegates with the default component, which may be null if none was set.
   */
  @NonNull
  public static ItemBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_book_video_detail and returns it cast to this type.
   */
  @NonNull
  @Deprecated
  public static ItemBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookVideoDetailBinding>inflateInternal(inflater, R.layout.item_book_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the caller adds the root itself.
   */
  @NonNull
  @Deprecated
  public static ItemBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookVideoDetailBinding>inflateInternal(inflater, R.layout.item_book_video_detail, null, false, component);
  }

  public static ItemBookVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works only on a view inflated from this layout.
   */
  @Deprecated
  public static ItemBookVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookVideoDetailBinding)bind(component, view, R.layout.item_book_video_detail);
  }
}
