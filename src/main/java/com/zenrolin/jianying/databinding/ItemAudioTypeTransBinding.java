/*
 * Exposes the item_audio_type_trans layout as seven typed fields: four TextView, one ImageView,
 * one LinearLayout and one SeekBar. The static inflate and bind methods create the binding through
 * ViewDataBinding, and the concrete subclass passes each view to the constructor in slot order, so
 * the parameter order must match those slots.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_audio_type_trans: the views with ids, no variables.
 */
public abstract class ItemAudioTypeTransBinding extends ViewDataBinding {
  /**
   * Taken from mapped slot 1, the first view argument of the constructor.
   */
  @NonNull
  public final TextView btnTrans;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llPlay;

  /**
   * Only held here; the binding sets no listener or progress on it.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTime;

  /**
   * Arguments arrive in slot order, btnTrans from slot 1 through tvTime from slot 7; swapping two
   * of the same type would compile but bind the wrong views.
   */
  protected ItemAudioTypeTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnTrans, ImageView iv, LinearLayout llPlay, SeekBar seekBar, TextView tvName, TextView tvPosition, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTrans = btnTrans;
    this.iv = iv;
    this.llPlay = llPlay;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvTime = tvTime;
  }

  /**
   * Fills in the default component and defers to the four-argument form.
   */
  @NonNull
  public static ItemAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates this layout id and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static ItemAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioTypeTransBinding>inflateInternal(inflater, R.layout.item_audio_type_trans, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Behaves like the parented form with root null and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static ItemAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioTypeTransBinding>inflateInternal(inflater, R.layout.item_audio_type_trans, null, false, component);
  }

  /**
   * Attaches to a view already inflated from this layout instead of inflating a new one.
   */
  public static ItemAudioTypeTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioTypeTransBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioTypeTransBinding)bind(component, view, R.layout.item_audio_type_trans);
  }
}
