/*
 * Holds the fragment_files views that have ids (a check box, a linear layout, a list and two text
 * views) as final fields. The concrete subclass sets them once through the protected constructor.
 * The static inflate and bind methods all end in the library's inflateInternal or bind with the
 * fragment_files layout id. The overloads without a component pass DataBindingUtil's default
 * component, and the one-argument inflate also passes a null parent with attachToRoot false.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_files: the views with ids, no variables.
 */
public abstract class FragmentFilesBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final LinearLayout clDeal;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextView tvDeal;

  @NonNull
  public final TextView tvNumb;

  /**
   * _localFieldCount is how many observable fields the subclass watches; the subclass passes 0.
   */
  protected FragmentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkbox, LinearLayout clDeal, RecyclerView rvItem, TextView tvDeal, TextView tvNumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.clDeal = clDeal;
    this.rvItem = rvItem;
    this.tvDeal = tvDeal;
    this.tvNumb = tvNumb;
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilesBinding>inflateInternal(inflater, R.layout.fragment_files, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached, so the caller must
    // add it to a parent.
    return ViewDataBinding.<FragmentFilesBinding>inflateInternal(inflater, R.layout.fragment_files, null, false, component);
  }

  public static FragmentFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a layout inflated from fragment_files.
    return (FragmentFilesBinding)bind(component, view, R.layout.fragment_files);
  }
}
