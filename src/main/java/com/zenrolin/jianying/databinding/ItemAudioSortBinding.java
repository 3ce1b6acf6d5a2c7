/*
 * Base binding for item_audio_sort with no view fields or variables; everything it holds about the
 * root comes from ViewDataBinding. The static inflate and bind methods hand the item_audio_sort
 * layout id to the library's inflateInternal or bind. They fill in DataBindingUtil's default
 * component when none is passed and, in the inflater-only form, a null parent with attachToRoot
 * false.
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
 * Binding for item_audio_sort. It holds the root only until the screen that uses it adds its views.
 */
public abstract class ItemAudioSortBinding extends ViewDataBinding {
  /**
   * The subclass passes 0 here, as it watches no observable fields.
   */
  protected ItemAudioSortBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemAudioSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioSortBinding>inflateInternal(inflater, R.layout.item_audio_sort, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioSortBinding>inflateInternal(inflater, R.layout.item_audio_sort, null, false, component);
  }

  public static ItemAudioSortBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioSortBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from item_audio_sort.
    return (ItemAudioSortBinding)bind(component, view, R.layout.item_audio_sort);
  }
}
