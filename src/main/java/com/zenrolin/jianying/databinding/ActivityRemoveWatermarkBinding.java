/*
 * Declares the typed handle for the activity_remove_watermark layout: three views with ids held as
 * final fields, plus a bindable RemoveWatermarkVM. Every inflate overload ends in inflateInternal
 * with this layout id, and bind wraps a view tree that was already inflated from it. The concrete
 * subclass supplies setVm and performs the rebinding.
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

import android.widget.EditText;
import android.widget.TextView;
import com.zenrolin.jianying.remove_watermark.RemoveWatermarkVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_remove_watermark: the views with ids, and the vm variable.
 */
public abstract class ActivityRemoveWatermarkBinding extends ViewDataBinding {
  @NonNull
  public final EditText etUrl;

  @NonNull
  public final TextView tvParse;

  @NonNull
  public final TextView tvPaste;

  /**
   * Written only by the subclass's setVm, and returned by getVm; it is null until a vm has been
   * set.
   */
  @Bindable
  protected RemoveWatermarkVM mVm;

  /**
   * The views arrive already cast by the subclass. The local field count tells the base class how
   * many observable slots to track, which is 0 for this layout.
   */
  protected ActivityRemoveWatermarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etUrl,
      TextView tvParse,
      TextView tvPaste) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etUrl = etUrl;
    this.tvParse = tvParse;
    this.tvPaste = tvPaste;
  }

  public abstract void setVm(@Nullable RemoveWatermarkVM vm);

  @Nullable
  public RemoveWatermarkVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's current default component on to the deprecated overload, which does
    // the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRemoveWatermarkBinding>inflateInternal(inflater, R.layout.activity_remove_watermark, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and attachToRoot false, so the returned root is not added to any ViewGroup.
    return ViewDataBinding.<ActivityRemoveWatermarkBinding>inflateInternal(inflater, R.layout.activity_remove_watermark, null, false, component);
  }

  public static ActivityRemoveWatermarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRemoveWatermarkBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout id so the base bind builds the binding for activity_remove_watermark; the
    // cast depends on view coming from that layout.
    return (ActivityRemoveWatermarkBinding)bind(component, view, R.layout.activity_remove_watermark);
  }
}
