/*
 * Exposes the views of activity_get_video, a JzvdStd player among them, together with a GetVideoVM
 * variable. It also gives static ways to inflate or bind that layout. All inflate and bind
 * overloads pass this layout's id to ViewDataBinding, which hands back the binding made for it.
 * The concrete binding implements setVm and updates the views when vm changes.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import cn.jzvd.JzvdStd;
import com.zenrolin.jianying.get_video.GetVideoVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_get_video: the views with ids, and the vm variable.
 */
public abstract class ActivityGetVideoBinding extends ViewDataBinding {
  /**
   * btnSave and clFrom are typed as plain View, so callers get only View methods on them unless
   * they cast.
   */
  @NonNull
  public final View btnSave;

  @NonNull
  public final View clFrom;

  @NonNull
  public final ImageView ivFrom;

  /**
   * The player is handed out as is; nothing in this binding starts or stops playback.
   */
  @NonNull
  public final JzvdStd player;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected GetVideoVM mVm;

  protected ActivityGetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnSave,
      View clFrom,
      ImageView ivFrom,
      JzvdStd player,
      TextView tvFrom,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.clFrom = clFrom;
    this.ivFrom = ivFrom;
    this.player = player;
    this.tvFrom = tvFrom;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable GetVideoVM vm);

  @Nullable
  public GetVideoVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityGetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component overload; attachToRoot true adds the inflated tree under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGetVideoBinding>inflateInternal(inflater, R.layout.activity_get_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGetVideoBinding>inflateInternal(inflater, R.layout.activity_get_video, null, false, component);
  }

  public static ActivityGetVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGetVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_get_video.
    return (ActivityGetVideoBinding)bind(component, view, R.layout.activity_get_video);
  }
}
