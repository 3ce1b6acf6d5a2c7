/*
 * Holds typed references to the views of the activity_add_script layout and the AddScriptVM bound
 * to it. Its static factories inflate that layout or bind a view that is already inflated.
 * ActivityAddScriptBindingImpl receives the views from the layout scan, implements setVm and keeps
 * the views in step with the view model.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.add_script.AddScriptVM;

public abstract class ActivityAddScriptBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Written by setVm in the subclass, which also marks the binding dirty; getVm returns it as
   * stored, null until a view model is set.
   */
  @Bindable
  protected AddScriptVM mVm;

  /**
   * The subclass passes views already found in the inflated layout; _localFieldCount tells
   * ViewDataBinding how many observable fields to track, three in ActivityAddScriptBindingImpl.
   */
  protected ActivityAddScriptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, ConstraintLayout clTitle, EditText etInfo, EditText etTitle,
      NestedScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.clTitle = clTitle;
    this.etInfo = etInfo;
    this.etTitle = etTitle;
    this.scrollView = scrollView;
  }

  /**
   * The implementation stores the model, flags every vm-dependent binding dirty and schedules a
   * rebind, so the views change on the next binding pass rather than at once.
   */
  public abstract void setVm(@Nullable AddScriptVM vm);

  @Nullable
  public AddScriptVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityAddScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<ActivityAddScriptBinding>inflateInternal(inflater, R.layout.activity_add_script, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddScriptBinding>inflateInternal(inflater, R.layout.activity_add_script, null, false, component);
  }

  public static ActivityAddScriptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddScriptBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_add_script layout.
    return (ActivityAddScriptBinding)bind(component, view, R.layout.activity_add_script);
  }
}
