/*
 * Base binding class for the activity_audio_trans layout: it exposes the layout's seven views that
 * have ids as final fields and offers static inflate and bind entry points. Every entry point
 * passes R.layout.activity_audio_trans on to inflateInternal or bind, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). ActivityAudioTransBindingImpl finds the
 * views and passes them up through the constructor.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_audio_trans: the views with ids, no variables.
 */
public abstract class ActivityAudioTransBinding extends ViewDataBinding {
  /**
   * These fields are set once in the constructor from views located by id and are marked NonNull.
   */
  @NonNull
  public final Button btnSelect;

  @NonNull
  public final Button btnTrans;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityAudioTransBindingImpl passes 0.
   */
  protected ActivityAudioTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSelect, Button btnTrans, ImageView ivBack, RecyclerView rvItem, TextView tvPath, TextView tvResult, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSelect = btnSelect;
    this.btnTrans = btnTrans;
    this.ivBack = ivBack;
    this.rvItem = rvItem;
    this.tvPath = tvPath;
    this.tvResult = tvResult;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates the layout under root; attachToRoot decides whether it is also added to root, as with
   * LayoutInflater.
   */
  @NonNull
  public static ActivityAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The overloads that take a component are marked deprecated; the plain ones supply the default
   * component instead.
   */
  @NonNull
  @Deprecated
  public static ActivityAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioTransBinding>inflateInternal(inflater, R.layout.activity_audio_trans, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAudioTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioTransBinding>inflateInternal(inflater, R.layout.activity_audio_trans, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it has to be the root of activity_audio_trans, since
   * that layout id is passed along.
   */
  public static ActivityAudioTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioTransBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAudioTransBinding)bind(component, view, R.layout.activity_audio_trans);
  }
}
