/*
 * Gives typed access to activity_book_video_detail: four public final view fields set once by the
 * constructor, and one bindable vm of type BookVideoDetailVM. getVm reads the protected mVm field.
 * setVm is abstract, so the subclass stores the value, marks it dirty and requests a rebind. Every
 * inflate and bind overload resolves to this layout's id, with the default component filled in
 * when none is passed.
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

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.zenrolin.jianying.book_video.BookVideoDetailVM;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_book_video_detail: the views with ids, and the vm variable.
 */
public abstract class ActivityBookVideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDetail;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvProgress;

  @Bindable
  protected BookVideoDetailVM mVm;

  /**
   * Views arrive in slot order rvDetail, tvInfo, tvMake, tvProgress; this order must match the
   * casts in the subclass constructor.
   */
  protected ActivityBookVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDetail,
      TextView tvInfo,
      TextView tvMake,
      TextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDetail = rvDetail;
    this.tvInfo = tvInfo;
    this.tvMake = tvMake;
    this.tvProgress = tvProgress;
  }

  public abstract void setVm(@Nullable BookVideoDetailVM vm);

  @Nullable
  public BookVideoDetailVM getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root becomes a child of root. When false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityBookVideoDetailBinding>inflateInternal(inflater, R.layout.activity_book_video_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBookVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the caller places the root view itself and sets vm afterwards so the click
    // listener can be installed.
    return ViewDataBinding.<ActivityBookVideoDetailBinding>inflateInternal(inflater, R.layout.activity_book_video_detail, null, false, component);
  }

  public static ActivityBookVideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBookVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_book_video_detail, using the given component.
    return (ActivityBookVideoDetailBinding)bind(component, view, R.layout.activity_book_video_detail);
  }
}
