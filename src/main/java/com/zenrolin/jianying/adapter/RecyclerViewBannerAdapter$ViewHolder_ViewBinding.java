/*
 * Looks up the ivCz and root views of a plain banner ViewHolder by id, stores them in the holder,
 * and clears them on unbind. The fields are plain View, so no type check is made and any view
 * class under those ids is accepted.
 */
package com.zenrolin.jianying.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class RecyclerViewBannerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewBannerAdapter.ViewHolder target;

  @UiThread
  public RecyclerViewBannerAdapter$ViewHolder_ViewBinding(RecyclerViewBannerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivCz = Utils.findRequiredView(source, R.id.ivCz, "field 'ivCz'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewBannerAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a repeated unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCz = null;
    target.root = null;
  }
}
