/*
 * Exposes the eight views with ids in the activity_video_to_word layout (four buttons, a text
 * field, an image and two text views) as final fields. It also gives static entry points that make
 * a binding either by inflating that layout or by attaching to a view tree already inflated from
 * it. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.activity_video_to_word. The shorter overloads only add DataBindingUtil's default
 * component, and a subclass fills the fields through the protected constructor.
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
 * Binding for activity_video_to_word: the views with ids, no variables.
 */
public abstract class ActivityVideoToWordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCopy;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each field is set once, in the order the subclass passes its arguments. Four arguments share
   * the Button type, so swapping two of them would compile and silently swap which button each
   * field names.
   */
  protected ActivityVideoToWordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCopy, Button btnSave, Button btnSelect, Button btnStart, EditText etResult, ImageView ivBack, TextView tvPath, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCopy = btnCopy;
    this.btnSave = btnSave;
    this.btnSelect = btnSelect;
    this.btnStart = btnStart;
    this.etResult = etResult;
    this.ivBack = ivBack;
    this.tvPath = tvPath;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityVideoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component from DataBindingUtil.getDefaultComponent, which stays null unless the
    // app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root. With false, root only supplies layout
    // parameters. Either way the binding for the new tree is returned.
    return ViewDataBinding.<ActivityVideoToWordBinding>inflateInternal(inflater, R.layout.activity_video_to_word, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVideoToWordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVideoToWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the top view's layout parameters are not resolved against a
    // container and the tree stays detached.
    return ViewDataBinding.<ActivityVideoToWordBinding>inflateInternal(inflater, R.layout.activity_video_to_word, null, false, component);
  }

  public static ActivityVideoToWordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVideoToWordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the top of a tree inflated from activity_video_to_word, because the lookup
    // goes by that layout id. The cast holds because that id maps to this binding type.
    return (ActivityVideoToWordBinding)bind(component, view, R.layout.activity_video_to_word);
  }
}
