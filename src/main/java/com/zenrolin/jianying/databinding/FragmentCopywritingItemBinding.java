/*
 * Exposes the RecyclerView with id rvItem from the fragment_copywriting_item layout as a final
 * field. Static methods make the binding by inflating that layout or by attaching to a tree
 * already inflated from it. Every overload passes R.layout.fragment_copywriting_item to
 * ViewDataBinding, and the shorter ones supply DataBindingUtil's default component. A subclass
 * passes the RecyclerView through the protected constructor.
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

import com.zenrolin.jianying.R;

/**
 * Binding for fragment_copywriting_item: the views with ids, no variables.
 */
public abstract class FragmentCopywritingItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvItem;

  /**
   * rvItem is set once from the view the subclass found during mapping.
   */
  protected FragmentCopywritingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvItem = rvItem;
  }

  @NonNull
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The new tree joins root only when attachToRoot is true. The binding comes back either way.
    return ViewDataBinding.<FragmentCopywritingItemBinding>inflateInternal(inflater, R.layout.fragment_copywriting_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCopywritingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent, so the tree stays detached and its top view's layout parameters are
    // not resolved against a container.
    return ViewDataBinding.<FragmentCopywritingItemBinding>inflateInternal(inflater, R.layout.fragment_copywriting_item, null, false, component);
  }

  public static FragmentCopywritingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCopywritingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for the top view of a fragment_copywriting_item tree. The layout id finds the
    // binding and makes the cast hold.
    return (FragmentCopywritingItemBinding)bind(component, view, R.layout.fragment_copywriting_item);
  }
}
