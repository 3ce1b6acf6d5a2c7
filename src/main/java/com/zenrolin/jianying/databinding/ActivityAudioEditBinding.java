/*
 * Holds typed references to the views of the activity_audio_edit layout: a title bar with a back
 * image, a SlidingTabLayout, a plain View and a ViewPager. Its static factories inflate the layout
 * or bind a view that is already inflated.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zenrolin.jianying.R;

public abstract class ActivityAudioEditBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SlidingTabLayout stLayout;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  /**
   * No view model variable is declared, so the generated subclass only passes views in, and these
   * final fields stay fixed for the binding's lifetime.
   */
  protected ActivityAudioEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTitle, ImageView ivBack, SlidingTabLayout stLayout, View viewLine,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTitle = clTitle;
    this.ivBack = ivBack;
    this.stLayout = stLayout;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the app-wide default DataBindingComponent; with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAudioEditBinding>inflateInternal(inflater, R.layout.activity_audio_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, leaving the caller to add the root view.
    return ViewDataBinding.<ActivityAudioEditBinding>inflateInternal(inflater, R.layout.activity_audio_edit, null, false, component);
  }

  public static ActivityAudioEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated activity_audio_edit layout.
    return (ActivityAudioEditBinding)bind(component, view, R.layout.activity_audio_edit);
  }
}
