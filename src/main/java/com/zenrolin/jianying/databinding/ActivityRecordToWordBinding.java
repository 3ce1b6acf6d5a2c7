/*
 * Exposes the seven id'd views of activity_record_to_word as public final fields: three buttons,
 * the result field, the back image and two text views. It also offers static inflate and bind
 * methods for that layout. With no declared variables, the binding updates nothing itself; the
 * screen works through these fields.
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
 * Binding for activity_record_to_word: the views with ids, no variables.
 */
public abstract class ActivityRecordToWordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTitle;

  /**
   * The three Button parameters share a type, so callers must pass them in the declared order; a
   * swap would not fail any cast.
   */
  protected ActivityRecordToWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCopy, Button btnRecord, Button btnSave, EditText etResult, ImageView ivBack, TextView tvState, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnRecord = btnRecord;
    this.btnSave = btnSave;
    this.etResult = etResult;
    this.ivBack = ivBack;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityRecordToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default binding component overload; attachToRoot true adds the inflated view under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates the layout named by this id and returns its binding.
    return ViewDataBinding.<ActivityRecordToWordBinding>inflateInternal(inflater, R.layout.activity_record_to_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordToWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root comes back unattached and without container layout
    // parameters.
    return ViewDataBinding.<ActivityRecordToWordBinding>inflateInternal(inflater, R.layout.activity_record_to_word, null, false, component);
  }

  public static ActivityRecordToWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordToWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an inflated activity_record_to_word.
    return (ActivityRecordToWordBinding)bind(component, view, R.layout.activity_record_to_word);
  }
}
