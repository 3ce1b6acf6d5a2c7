/*
 * Gives typed access to the item_audio_trans layout: the inflate and bind factories create a
 * binding through ViewDataBinding, and the concrete subclass fills tvName from the mapped view
 * tree. Callers reach the text view through this field rather than looking it up by id.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.TextView;

import com.zenrolin.jianying.R;

/**
 * Binding for item_audio_trans: the views with ids, no variables.
 */
public abstract class ItemAudioTransBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from mapped slot 1 and never changed after.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The subclass passes 0 for _localFieldCount because it watches no observable field.
   */
  protected ItemAudioTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; a null root leaves the new root
   * without parent layout params.
   */
  @NonNull
  public static ItemAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemAudioTransBinding>inflateInternal(inflater, R.layout.item_audio_trans, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemAudioTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAudioTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAudioTransBinding>inflateInternal(inflater, R.layout.item_audio_trans, null, false, component);
  }

  /**
   * The view should be the root of an inflated item_audio_trans tree, or the cast to this type
   * cannot hold.
   */
  public static ItemAudioTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioTransBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemAudioTransBinding)bind(component, view, R.layout.item_audio_trans);
  }
}
