/*
 * Exposes the eight views with ids in activity_word_to_audio as final fields: three buttons, a
 * text field, an image, a RecyclerView and two text views. Static methods make the binding either
 * by inflating that layout or by attaching to a tree already inflated from it. All overloads go
 * through ViewDataBinding with R.layout.activity_word_to_audio, and those without a component
 * argument add DataBindingUtil's default one. A subclass supplies the views through the protected
 * constructor.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_word_to_audio: the views with ids, no variables.
 */
public abstract class ActivityWordToAudioBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvSpeaker;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * Fields are assigned in the argument order the subclass uses. btnPlay, btnSave and btnStart
   * share one type, so reordering those arguments would compile yet mislabel the buttons.
   */
  protected ActivityWordToAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnPlay, Button btnSave, Button btnStart, EditText etText, ImageView ivBack, RecyclerView rvSpeaker, TextView tvState, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnStart = btnStart;
    this.etText = etText;
    this.ivBack = ivBack;
    this.rvSpeaker = rvSpeaker;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app has set one on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWordToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters and the new tree is not
    // added to it. The binding is returned in both cases.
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
    // With a null parent and no attach, the tree is returned detached and its top view's layout
    // parameters are not resolved against any container.
    return ViewDataBinding.<ActivityWordToAudioBinding>inflateInternal(inflater, R.layout.activity_word_to_audio, null, false, component);
  }

  public static ActivityWordToAudioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWordToAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on the top view of an inflated activity_word_to_audio tree, since the lookup uses
    // that layout id. That id resolves to this type, which is why the cast holds.
    return (ActivityWordToAudioBinding)bind(component, view, R.layout.activity_word_to_audio);
  }
}
