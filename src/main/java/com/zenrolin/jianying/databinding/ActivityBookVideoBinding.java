/*
 * Gives typed access to activity_book_video: five public final view fields filled once by the
 * constructor, and one bindable vm of type BookVideoVM. getVm reads the protected mVm field. setVm
 * is abstract, so the subclass stores the value, marks it dirty and requests a rebind. Inflate and
 * bind overloads all resolve to this layout's id, using the default binding component unless one
 * is given.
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

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrolin.jianying.book_video.BookVideoVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_book_video: the views with ids, and the vm variable.
 */
public abstract class ActivityBookVideoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMould;

  @NonNull
  public final RecyclerView rvBook;

  @NonNull
  public final TextView tvColor;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNext;

  @Bindable
  protected BookVideoVM mVm;

  /**
   * Views arrive in slot order flMould, rvBook, tvColor, tvDuration, tvNext, matching the casts in
   * the subclass constructor.
   */
  protected ActivityBookVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flMould,
      RecyclerView rvBook,
      TextView tvColor,
      TextView tvDuration,
      TextView tvNext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMould = flMould;
    this.rvBook = rvBook;
    this.tvColor = tvColor;
    this.tvDuration = tvDuration;
    this.tvNext = tvNext;
  }

  public abstract void setVm(@Nullable BookVideoVM vm);

  @Nullable
  public BookVideoVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root joins root. Otherwise root only shapes its layout
    // params.
    return ViewDataBinding.<ActivityBookVideoBinding>inflateInternal(inflater, R.layout.activity_book_video, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates unattached and with no parent. The caller adds the root view and calls setVm so the
    // click binding gets a target.
    return ViewDataBinding.<ActivityBookVideoBinding>inflateInternal(inflater, R.layout.activity_book_video, null, false, component);
  }

  public static ActivityBookVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_book_video. vm stays null until setVm is called.
    return (ActivityBookVideoBinding)bind(component, view, R.layout.activity_book_video);
  }
}
