/*
 * Exposes the nine id'd views of activity_photo_to_word as public final fields: four buttons, the
 * result text field, two images and two text views. It also supplies the static inflate and bind
 * methods for the layout. No variables are declared, so nothing here changes view content; the
 * screen reads and writes the views through these fields.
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
 * Binding for activity_photo_to_word: the views with ids, no variables.
 */
public abstract class ActivityPhotoToWordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final Button btnTrans;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrans;

  /**
   * The four Button parameters share a type, so callers must pass them in the declared order; a
   * swap would not fail any cast.
   */
  protected ActivityPhotoToWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCopy, Button btnSave, Button btnSelect, Button btnTrans, EditText etResult, ImageView ivBack, ImageView ivPhoto, TextView tvTitle, TextView tvTrans) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.btnSelect = btnSelect;
    this.btnTrans = btnTrans;
    this.etResult = etResult;
    this.ivBack = ivBack;
    this.ivPhoto = ivPhoto;
    this.tvTitle = tvTitle;
    this.tvTrans = tvTrans;
  }

  @NonNull
  public static ActivityPhotoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot true adds the inflated tree under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths with a component end here with the layout id, and ViewDataBinding returns
    // the binding for that layout.
    return ViewDataBinding.<ActivityPhotoToWordBinding>inflateInternal(inflater, R.layout.activity_photo_to_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhotoToWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhotoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPhotoToWordBinding>inflateInternal(inflater, R.layout.activity_photo_to_word, null, false, component);
  }

  public static ActivityPhotoToWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhotoToWordBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects view to be the root of an inflated activity_photo_to_word; the cast depends on that.
    return (ActivityPhotoToWordBinding)bind(component, view, R.layout.activity_photo_to_word);
  }
}
