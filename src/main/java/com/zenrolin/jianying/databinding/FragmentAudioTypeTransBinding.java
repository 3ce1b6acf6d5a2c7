/*
 * Exposes a search text field and a RecyclerView from the fragment_audio_type_trans layout as
 * final fields. Static methods produce the binding by inflating that layout or by attaching to a
 * tree already inflated from it. Every overload uses R.layout.fragment_audio_type_trans, and the
 * ones without a component pass DataBindingUtil's default. A subclass delivers both views through
 * the protected constructor.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_audio_type_trans: the views with ids, no variables.
 */
public abstract class FragmentAudioTypeTransBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvItem;

  /**
   * etSearch and rvItem are stored once, in the order the subclass passes them.
   */
  protected FragmentAudioTypeTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etSearch, RecyclerView rvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvItem = rvItem;
  }

  @NonNull
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, null unless the app has installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree joins root. The binding is returned in both
    // cases.
    return ViewDataBinding.<FragmentAudioTypeTransBinding>inflateInternal(inflater, R.layout.fragment_audio_type_trans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAudioTypeTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree comes back detached and the top view's layout parameters are
    // not resolved against a container.
    return ViewDataBinding.<FragmentAudioTypeTransBinding>inflateInternal(inflater, R.layout.fragment_audio_type_trans, null, false, component);
  }

  public static FragmentAudioTypeTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAudioTypeTransBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the top view of a fragment_audio_type_trans tree. The layout id both finds the
    // binding and justifies the cast.
    return (FragmentAudioTypeTransBinding)bind(component, view, R.layout.fragment_audio_type_trans);
  }
}
