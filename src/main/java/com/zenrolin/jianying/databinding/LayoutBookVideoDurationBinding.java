/*
 * Exposes three TextViews of layout_book_video_duration, tvDuration2, tvDuration3 and tvDuration5,
 * as final fields, with static factories that inflate the layout or wrap an inflated view. The
 * overloads without a component pass DataBindingUtil's default component to the deprecated ones,
 * which use R.layout.layout_book_video_duration through inflateInternal or the base bind. A
 * subclass fills the fields in the constructor.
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
 * Binding for layout_book_video_duration: the views with ids, no variables.
 */
public abstract class LayoutBookVideoDurationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDuration2;

  @NonNull
  public final TextView tvDuration3;

  @NonNull
  public final TextView tvDuration5;

  /**
   * All three parameters are TextView, so their order must match the subclass's slots 1, 2 and 3;
   * swapping two would still compile but would put the wrong view in each field.
   */
  protected LayoutBookVideoDurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDuration2,
      TextView tvDuration3,
      TextView tvDuration5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDuration2 = tvDuration2;
    this.tvDuration3 = tvDuration3;
    this.tvDuration5 = tvDuration5;
  }

  /**
   * root may be null. With attachToRoot false, a given root only supplies layout parameters.
   */
  @NonNull
  public static LayoutBookVideoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookVideoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutBookVideoDurationBinding>inflateInternal(inflater, R.layout.layout_book_video_duration, root, attachToRoot, component);
  }

  /**
   * Inflates detached, so the caller must add getRoot() to a parent.
   */
  @NonNull
  public static LayoutBookVideoDurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutBookVideoDurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutBookVideoDurationBinding>inflateInternal(inflater, R.layout.layout_book_video_duration, null, false, component);
  }

  /**
   * The view must come from layout_book_video_duration; the layout id picks the binding class to
   * build.
   */
  public static LayoutBookVideoDurationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A component that is not a DataBindingComponent fails the cast inside the base bind.
   */
  @Deprecated
  public static LayoutBookVideoDurationBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutBookVideoDurationBinding)bind(component, view, R.layout.layout_book_video_duration);
  }
}
