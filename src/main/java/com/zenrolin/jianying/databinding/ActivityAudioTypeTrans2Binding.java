/*
 * Gives typed entry points to the activity_audio_type_trans2 layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's resource id. Each bind overload wraps a view
 * that was already inflated from that layout. Overloads without a component argument fill it in
 * from DataBindingUtil.getDefaultComponent().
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
 * Binding for activity_audio_type_trans2. It holds the root only until the screen that uses it adds its views.
 */
public abstract class ActivityAudioTypeTrans2Binding extends ViewDataBinding {
  /**
   * The concrete subclass passes the component, the root view and its count of observed fields
   * straight to ViewDataCinding; this layout exposes no views with ids.
   */
  protected ActivityAudioTypeTrans2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAudioTypeTrans2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true, the inflated root is added to root. With false, root only supplies
   * layout params. Either way this binding is returned.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioTypeTrans2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioTypeTrans2Binding>inflateInternal(inflater, R.layout.activity_audio_type_trans2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioTypeTrans2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioTypeTrans2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioTypeTrans2Binding>inflateInternal(inflater, R.layout.activity_audio_type_trans2, null, false, component);
  }

  public static ActivityAudioTypeTrans2Binding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_audio_type_trans2 instead of inflating a new
    // one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioTypeTrans2Binding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAudioTypeTrans2Binding)bind(component, view, R.layout.activity_audio_type_trans2);
  }
}
