/*
 * Base binding for an item_script row. It exposes btnScript, ivSetting and tvInfo as final views
 * and holds one ScriptBean variable, data. The subclass supplies the views and implements setData,
 * which stores the bean and schedules a rebind, while getData returns whatever was last set.
 * Static factories inflate or wrap the layout and use the default component when none is given.
 */
package com.zenrolin.jianying.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;
import com.zenrolin.jianying.bean.ScriptBean;

/**
 * Base binding for item_script: one saved script (data), its start button and its menu icon.
 */
public abstract class ItemScriptBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnScript;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final TextView tvInfo;

  @Bindable
  protected ScriptBean mData;

  protected ItemScriptBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnScript, ImageView ivSetting, TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScript = btnScript;
    this.ivSetting = ivSetting;
    this.tvInfo = tvInfo;
  }

  /**
   * The subclass accepts null, and a null bean empties the row's texts on the next pass.
   */
  public abstract void setData(@Nullable ScriptBean data);

  @Nullable
  public ScriptBean getData() {
    return mData;
  }

  @NonNull
  public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemScriptBinding>inflateInternal(inflater, R.layout.item_script, root, attachToRoot, component);
  }

  @NonNull
  public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemScriptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container supplies layout params and the root is not attached.
    return ViewDataBinding.<ItemScriptBinding>inflateInternal(inflater, R.layout.item_script, null, false, component);
  }

  public static ItemScriptBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemScriptBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemScriptBinding)bind(component, view, R.layout.item_script);
  }
}
