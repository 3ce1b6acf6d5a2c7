/*
 * Exposes the views of the activity_copywriting_search layout and its CopywritingVM variable to
 * the screen that shows it. It also offers static ways to inflate that layout or to attach to a
 * root that is already inflated. Every inflate and bind path hands this layout's id to
 * ViewDataBinding, which returns the concrete binding made for the layout. setVm is left abstract;
 * the concrete class stores mVm and schedules the view update.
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
import android.widget.FrameLayout;
import android.widget.TextView;
import com.zenrolin.jianying.copywriting.CopywritingVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_copywriting_search: the views with ids, and the vm variable.
 */
public abstract class ActivityCopywritingSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final TextView tvSearch;

  @Bindable
  protected CopywritingVM mVm;

  protected ActivityCopywritingSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch,
      FrameLayout flContent,
      TextView tvSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.flContent = flContent;
    this.tvSearch = tvSearch;
  }

  public abstract void setVm(@Nullable CopywritingVM vm);

  @Nullable
  public CopywritingVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCopywritingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app's default binding component so callers need not pass one; with attachToRoot
    // true the inflated tree is added under root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopywritingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCopywritingSearchBinding>inflateInternal(inflater, R.layout.activity_copywriting_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCopywritingSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCopywritingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCopywritingSearchBinding>inflateInternal(inflater, R.layout.activity_copywriting_search, null, false, component);
  }

  public static ActivityCopywritingSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCopywritingSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_copywriting_search.
    return (ActivityCopywritingSearchBinding)bind(component, view, R.layout.activity_copywriting_search);
  }
}
