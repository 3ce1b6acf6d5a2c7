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
 * Binding for activity_word_to_audio. It holds the root only until the screen that uses it adds its views.
 */
public abstract class ActivityWordToAudioBinding extends ViewDataBinding {
  protected ActivityWordToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWordToAudioBinding>inflateInternal(inflater, R.layout.activity_word_to_audio, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWordToAudioBinding>inflateInternal(inflater, R.layout.activity_word_to_audio, null, false, component);
  }

  public static ActivityWordToAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWordToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityWordToAudioBinding)bind(component, view, R.layout.activity_word_to_audio);
  }
}
