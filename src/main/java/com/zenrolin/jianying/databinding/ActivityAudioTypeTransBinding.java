/*
 * Gives typed access to the activity_audio_type_trans layout. Four public final fields hold its
 * views with ids, set once in the constructor from the slots the subclass maps. Inflate overloads
 * all reach inflateInternal with this layout's id, optionally attaching the result to a parent.
 * Bind overloads wrap a view that was already inflated from the layout. There are no variables, so
 * the class exposes views only.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import com.zenrolin.jianying.R;

/**
 * Binding for activity_audio_type_trans: the views with ids, no variables.
 */
public abstract class ActivityAudioTypeTransBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SlidingTabLayout stLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments arrive in the order the subclass reads its binding slots: ivBack, stLayout, tvTitle,
   * viewPager. Reordering them here would hand each field the wrong view.
   */
  protected ActivityAudioTypeTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, SlidingTabLayout stLayout, TextView tvTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.stLayout = stLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the inflated root to root and still returns this binding.
    // Passing false uses root only for layout params.
    return ViewDataBinding.<ActivityAudioTypeTransBinding>inflateInternal(inflater, R.layout.activity_audio_type_trans, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller is responsible for adding the returned root view to a
    // container.
    return ViewDataBinding.<ActivityAudioTypeTransBinding>inflateInternal(inflater, R.layout.activity_audio_type_trans, null, false, component);
  }

  public static ActivityAudioTypeTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioTypeTransBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the given component for a view already inflated from activity_audio_type_trans. The
    // one-argument bind supplies the default component.
    return (ActivityAudioTypeTransBinding)bind(component, view, R.layout.activity_audio_type_trans);
  }
}
