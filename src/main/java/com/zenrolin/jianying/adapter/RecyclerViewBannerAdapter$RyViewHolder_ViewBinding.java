/*
 * Binds the two views a RyViewHolder needs, a CardView under R.id.root and a RecyclerView under
 * R.id.recyclerView, by looking them up in the source view and writing them into the holder's
 * fields, and unbind clears those fields again. ButterKnife.bind(this, itemView) in RyViewHolder
 * leads to this binding, and each binding may be unbound only once.
 */
package com.zenrolin.jianying.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class RecyclerViewBannerAdapter$RyViewHolder_ViewBinding implements Unbinder {
  private RecyclerViewBannerAdapter.RyViewHolder target;

  @UiThread
  public RecyclerViewBannerAdapter$RyViewHolder_ViewBinding(
      RecyclerViewBannerAdapter.RyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so a layout without these views fails as soon as the holder is built.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerViewBannerAdapter.RyViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;
  }
}
