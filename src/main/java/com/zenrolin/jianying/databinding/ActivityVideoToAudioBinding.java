/*
 * Declares the typed handle for activity_video_to_audio: six views with ids as final fields and no
 * bindable variable. Each inflate overload ends in inflateInternal with this layout id, and bind
 * wraps a view tree already inflated from it. The concrete subclass fills the fields from its slot
 * array.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_video_to_audio: the views with ids, no variables.
 */
public abstract class ActivityVideoToAudioBinding extends ViewDataBinding {
  @NonNull
  public final Button btnExtract;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * The views are passed already cast, in the subclass's slot order. The local field count is 0
   * there, because nothing is observed.
   */
  protected ActivityVideoToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnExtract, Button btnSelect, ImageView ivBack, TextView tvPath, TextView tvResult, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExtract = btnExtract;
    this.btnSelect = btnSelect;
    this.ivBack = ivBack;
    this.tvPath = tvPath;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; this is the only difference from the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityVideoToAudioBinding>inflateInternal(inflater, R.layout.activity_video_to_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityVideoToAudioBinding>inflateInternal(inflater, R.layout.activity_video_to_audio, null, false, component);
  }

  public static ActivityVideoToAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets the base bind build the binding that matches this class.
    return (ActivityVideoToAudioBinding)bind(component, view, R.layout.activity_video_to_audio);
  }
}
