/*
 * Exposes four views of layout_tici_floating as final fields: ivClose and tvInfo as TextView,
 * ivPlay as ImageView and scrollView as ScrollView. Static factories inflate
 * R.layout.layout_tici_floating through inflateInternal or bind an inflated view through the base
 * bind, and the overloads without a component pass DataBindingUtil's default component to the
 * deprecated ones. A subclass sets the fields once in the constructor.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

/**
 * Binding for layout_tici_floating: the views with ids, no variables.
 */
public abstract class LayoutTiciFloatingBinding extends ViewDataBinding {
  /**
   * Typed TextView, not ImageView, so callers can only use TextView methods on it, such as
   * setText.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final ImageView ivPlay;

  /**
   * The ScrollView is a separate field from tvInfo, so code can scroll it directly.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvInfo;

  /**
   * ivClose and tvInfo are both TextView, so swapping those two arguments would compile but
   * exchange the fields.
   */
  protected LayoutTiciFloatingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ivClose, ImageView ivPlay, ScrollView scrollView, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivPlay = ivPlay;
    this.scrollView = scrollView;
    this.tvInfo = tvInfo;
  }

  /**
   * With attachToRoot false, a non-null root only lends layout parameters; with true, the tree is
   * added to it.
   */
  @NonNull
  public static LayoutTiciFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTiciFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutTiciFloatingBinding>inflateInternal(inflater, R.layout.layout_tici_floating, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must add getRoot() to a parent.
   */
  @NonNull
  public static LayoutTiciFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutTiciFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutTiciFloatingBinding>inflateInternal(inflater, R.layout.layout_tici_floating, null, false, component);
  }

  /**
   * The view must come from layout_tici_floating; the layout id picks the binding class.
   */
  public static LayoutTiciFloatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A component that is not a DataBindingComponent fails the cast inside the base bind.
   */
  @Deprecated
  public static LayoutTiciFloatingBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutTiciFloatingBinding)bind(component, view, R.layout.layout_tici_floating);
  }
}
