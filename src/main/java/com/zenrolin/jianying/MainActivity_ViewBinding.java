/*
 * Assigns the pager, bottom navigation bar and upload view fields of a MainActivity from views
 * under a source view, and clears them on unbind.
 */
package com.zenrolin.jianying;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.meijpic.qingce.R;
import com.zenrolin.jianying.weight.NoScrollViewPager;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mBnve = Utils.findRequiredViewAsType(source, R.id.bottomNav, "field 'mBnve'", BottomNavigationViewEx.class);
    // upload only has to exist; unlike the other two lookups, it is stored as a plain View with no
    // type check.
    target.upload = Utils.findRequiredView(source, R.id.upload, "field 'upload'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Nulling target before clearing the fields makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBnve = null;
    target.upload = null;
  }
}
