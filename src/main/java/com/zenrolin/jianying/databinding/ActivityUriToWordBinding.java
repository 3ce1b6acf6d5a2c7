/*
 * Declares the typed handle for activity_uri_to_word: eight views with ids as final fields and no
 * bindable variable, so it has no setter. The inflate overloads all reach inflateInternal with
 * this layout id, inflating either into a parent or detached. bind wraps a view tree already
 * inflated from that layout.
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

import com.zenrolin.jianying.R;

/**
 * Binding for activity_uri_to_word: the views with ids, no variables.
 */
public abstract class ActivityUriToWordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnStart;

  /**
   * etResult and etUrl are EditText views whose text the caller reads and writes directly, since
   * this binding sets none.
   */
  @NonNull
  public final EditText etResult;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views in the order the subclass casts them. The local field count is 0 there,
   * because nothing is observed.
   */
  protected ActivityUriToWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCopy, Button btnSave, Button btnStart, EditText etResult, EditText etUrl, ImageView ivBack, TextView tvPath, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.btnStart = btnStart;
    this.etResult = etResult;
    this.etUrl = etUrl;
    this.ivBack = ivBack;
    this.tvPath = tvPath;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityUriToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; this is the only difference from the deprecated
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUriToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUriToWordBinding>inflateInternal(inflater, R.layout.activity_uri_to_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUriToWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUriToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the root comes back detached.
    return ViewDataBinding.<ActivityUriToWordBinding>inflateInternal(inflater, R.layout.activity_uri_to_word, null, false, component);
  }

  public static ActivityUriToWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUriToWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build for view.
    return (ActivityUriToWordBinding)bind(component, view, R.layout.activity_uri_to_word);
  }
}
