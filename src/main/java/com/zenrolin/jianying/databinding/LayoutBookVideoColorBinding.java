/*
 * Gives typed access to the one view with an id in layout_book_video_color, the LinearLayout
 * llColor, plus static ways to get a binding for that layout. The inflate overloads without a
 * component fill in DataBindingUtil's default component and go through the deprecated overloads,
 * which call inflateInternal with R.layout.layout_book_video_color. bind does the same for a view
 * that is already inflated.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;

import com.zenrolin.jianying.R;

/**
 * Binding for layout_book_video_color: the views with ids, no variables.
 */
public abstract class LayoutBookVideoColorBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llColor;

  /**
   * A subclass supplies llColor already cast. The field is final, so it stays the same for the
   * binding's lifetime.
   */
  protected LayoutBookVideoColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llColor = llColor;
  }

  /**
   * With attachToRoot false, a non-null root only lends layout parameters; with true, the layout
   * is added to root.
   */
  @NonNull
  public static LayoutBookVideoColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookVideoColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookVideoColorBinding>inflateInternal(inflater, R.layout.layout_book_video_color, root, attachToRoot, component);
  }

  /**
   * Without a parent the root keeps no parent layout parameters; the caller attaches getRoot()
   * itself.
   */
  @NonNull
  public static LayoutBookVideoColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookVideoColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBookVideoColorBinding>inflateInternal(inflater, R.layout.layout_book_video_color, null, false, component);
  }

  /**
   * The view must come from layout_book_video_color, since that layout id decides which binding
   * class the mapper builds.
   */
  public static LayoutBookVideoColorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutBookVideoColorBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBookVideoColorBinding)bind(component, view, R.layout.layout_book_video_color);
  }
}
