/*
 * Declares the typed handle for the activity_tici_plate screen: eleven fields, two of which are
 * bindings of included layouts, plus a bindable TiciPlateVM. The constructor stores every field
 * and links each included binding to this one. The inflate and bind factories all resolve to
 * R.layout.activity_tici_plate. The subclass implements setVm and performs the binding work.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.add_script.TiciPlateVM;

/**
 * Base binding for activity_tici_plate: the prompter's views, the two included panels, and the
 * vm whose info is the text shown.
 */
public abstract class ActivityTiciPlateBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView ivAdjust;

  @NonNull
  public final TextView ivClose;

  @NonNull
  public final TextView ivFolder;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView ivRotate;

  /**
   * A binding of an included layout rather than a View; its root view is reached through
   * getRoot().
   */
  @NonNull
  public final ItemScriptSettingBinding script;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Also an included layout's binding. Its pending work is checked and run together with this
   * binding's work.
   */
  @NonNull
  public final ItemTextSettingBinding textSetting;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTimeCount;

  /**
   * Set through the subclass's setVm, and null until that is called.
   */
  @Bindable
  protected TiciPlateVM mVm;

  /**
   * Views and included bindings arrive already cast. The local field count is the number of
   * observables the subclass tracks, which is 1 there.
   */
  protected ActivityTiciPlateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, TextView ivAdjust, TextView ivClose, TextView ivFolder,
      ImageView ivPlay, TextView ivRotate, ItemScriptSettingBinding script, ScrollView scrollView,
      ItemTextSettingBinding textSetting, TextView tvInfo, TextView tvTimeCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivAdjust = ivAdjust;
    this.ivClose = ivClose;
    this.ivFolder = ivFolder;
    this.ivPlay = ivPlay;
    this.ivRotate = ivRotate;
    this.script = script;
    // Makes this binding the container of the included binding, so the included binding's rebind
    // requests go through this one.
    setContainedBinding(this.script);
    this.scrollView = scrollView;
    this.textSetting = textSetting;
    // Gives the text-setting panel the same link; both links exist before the subclass constructor
    // calls invalidateAll on the panels.
    setContainedBinding(this.textSetting);
    this.tvInfo = tvInfo;
    this.tvTimeCount = tvTimeCount;
  }

  public abstract void setVm(@Nullable TiciPlateVM vm);

  @Nullable
  public TiciPlateVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityTiciPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with DataBindingUtil's default component; this is the only difference from the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTiciPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTiciPlateBinding>inflateInternal(inflater, R.layout.activity_tici_plate, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTiciPlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTiciPlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the caller attaches the returned root itself.
    return ViewDataBinding.<ActivityTiciPlateBinding>inflateInternal(inflater, R.layout.activity_tici_plate, null, false, component);
  }

  public static ActivityTiciPlateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTiciPlateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base bind builds for view.
    return (ActivityTiciPlateBinding)bind(component, view, R.layout.activity_tici_plate);
  }
}
