/*
 * Base binding for item_script_setting_item rows. It exposes the TextView btnSwitch and holds one
 * ScriptFolderBean variable, data; its setter is left to the concrete subclass, while getData
 * returns the stored value. Static factories inflate the layout or wrap an inflated view, and
 * those without a component forward with DataBindingUtil's default one to deprecated overloads
 * that pass the layout id to ViewDataBinding.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptFolderBean;

/**
 * Base binding for item_script_setting_item: one script or folder (data) of the prompter's directory.
 */
public abstract class ItemScriptSettingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSwitch;

  @Bindable
  protected ScriptFolderBean mData;

  protected ItemScriptSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSwitch = btnSwitch;
  }

  /**
   * Implemented by the concrete binding; the annotation allows null.
   */
  public abstract void setData(@Nullable ScriptFolderBean data);

  @Nullable
  public ScriptFolderBean getData() {
    return mData;
  }

  @NonNull
  public static ItemScriptSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the row to the parent, while false only uses the parent for layout
    // params.
    return ViewDataBinding.<ItemScriptSettingItemBinding>inflateInternal(inflater, R.layout.item_script_setting_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScriptSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemScriptSettingItemBinding>inflateInternal(inflater, R.layout.item_script_setting_item, null, false, component);
  }

  public static ItemScriptSettingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScriptSettingItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for the view to this type.
    return (ItemScriptSettingItemBinding)bind(component, view, R.layout.item_script_setting_item);
  }
}
