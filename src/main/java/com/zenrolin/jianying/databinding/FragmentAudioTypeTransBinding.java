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
 * Binding for fragment_audio_type_trans. It holds the root only until the screen that uses it adds its views.
 */
public abstract class FragmentAudioTypeTransBinding extends ViewDataBinding {
  protected FragmentAudioTypeTransBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioTypeTransBinding>inflateInternal(inflater, R.layout.fragment_audio_type_trans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAudioTypeTransBinding>inflateInternal(inflater, R.layout.fragment_audio_type_trans, null, false, component);
  }

  public static FragmentAudioTypeTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioTypeTransBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAudioTypeTransBinding)bind(component, view, R.layout.fragment_audio_type_trans);
  }
}
