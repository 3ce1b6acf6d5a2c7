/*
 * Exposes the eleven views of item_text_setting (an ImageView, two RecyclerViews, three SeekBars,
 * four TextViews and a plain View) as final fields, and offers static ways to get a binding for
 * that layout. The inflate overloads without a component pass DataBindingUtil's default component
 * on to the deprecated overloads, which inflate R.layout.item_text_setting through
 * inflateInternal. bind works the same way for a view that is already inflated. A subclass sets
 * the fields once in the constructor.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_text_setting: the views with ids, no variables.
 */
public abstract class ItemTextSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final RecyclerView rvBgColor;

  @NonNull
  public final RecyclerView rvTextColor;

  @NonNull
  public final SeekBar sbBgAlpha;

  @NonNull
  public final SeekBar sbScroll;

  @NonNull
  public final SeekBar sbTextSize;

  @NonNull
  public final TextView tvBg;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvScroll;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The views arrive already cast, in parameter order. Several share a type (three SeekBars, four
   * TextViews), so swapping two would still compile but would put the wrong view in a field.
   */
  protected ItemTextSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivReset, RecyclerView rvBgColor, RecyclerView rvTextColor, SeekBar sbBgAlpha, SeekBar sbScroll, SeekBar sbTextSize, TextView tvBg, TextView tvReset, TextView tvScroll, TextView tvTextSize, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivReset = ivReset;
    this.rvBgColor = rvBgColor;
    this.rvTextColor = rvTextColor;
    this.sbBgAlpha = sbBgAlpha;
    this.sbScroll = sbScroll;
    this.sbTextSize = sbTextSize;
    this.tvBg = tvBg;
    this.tvReset = tvReset;
    this.tvScroll = tvScroll;
    this.tvTextSize = tvTextSize;
    this.view = view;
  }

  /**
   * root may be null. With attachToRoot false, a non-null root only supplies layout parameters;
   * with true, the inflated tree is added to it.
   */
  @NonNull
  public static ItemTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTextSettingBinding>inflateInternal(inflater, R.layout.item_text_setting, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a parent
   * itself.
   */
  @NonNull
  public static ItemTextSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTextSettingBinding>inflateInternal(inflater, R.layout.item_text_setting, null, false, component);
  }

  /**
   * The view must come from item_text_setting; the layout id passed along picks which binding
   * class the mapper builds.
   */
  public static ItemTextSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A component that is not a DataBindingComponent fails the cast inside the base bind.
   */
  @Deprecated
  public static ItemTextSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTextSettingBinding)bind(component, view, R.layout.item_text_setting);
  }
}
