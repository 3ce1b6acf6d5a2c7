/*
 * Connects HomeActivity's three tab TextView fields to views found under a source view, and clears
 * them again on unbind.
 */
package com.zenrolin.jianying;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.meijpic.qingce.R;

import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  public HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or wrongly typed view fails with that name instead
    // of leaving the field null.
    target.mTvHome = Utils.findRequiredViewAsType(source, R.id.tvHome, "field 'mTvHome'", TextView.class);
    target.mTvMake = Utils.findRequiredViewAsType(source, R.id.tvMake, "field 'mTvMake'", TextView.class);
    target.mtvMy = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'mtvMy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHome = null;
    target.mTvMake = null;
    target.mtvMy = null;
  }
}
