/*
 * Connects ToolFragment's view fields to views in its inflated layout and later clears them again.
 * The constructor looks up each id in the source view and assigns it to the matching field, and
 * ButterKnife raises an error if a required view is absent or of the wrong type. unbind nulls the
 * same fields and drops the target reference, so a second unbind throws. ToolFragment obtains this
 * object through ButterKnife.bind in initView and calls unbind in onDestroyView.
 */
package com.zenrolin.jianying.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class ToolFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as already cleared.
   */
  private ToolFragment target;

  @UiThread
  public ToolFragment_ViewBinding(ToolFragment target, View source) {
    this.target = target;

    // The description strings only name the field in the error raised for a missing view; ids and
    // field names differ for ivHead (iv_head) and mRecyclerView (recyclerView).
    target.bianJiRy = Utils.findRequiredViewAsType(source, R.id.bianJiRy, "field 'bianJiRy'", RecyclerView.class);
    target.effectsEditRy = Utils.findRequiredViewAsType(source, R.id.effectsEditRy, "field 'effectsEditRy'", RecyclerView.class);
    target.afterTreatmentRy = Utils.findRequiredViewAsType(source, R.id.afterTreatmentRy, "field 'afterTreatmentRy'", RecyclerView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tvVipDesc, "field 'tvVipDesc'", TextView.class);
    target.llHead = Utils.findRequiredView(source, R.id.llHead, "field 'llHead'");
    target.ivVip = Utils.findRequiredView(source, R.id.ivVip, "field 'ivVip'");
    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ryBanner = Utils.findRequiredViewAsType(source, R.id.ryBanner, "field 'ryBanner'", RecyclerView.class);
    target.ivMv = Utils.findRequiredView(source, R.id.ivMv, "field 'ivMv'");
    target.ivCrop = Utils.findRequiredView(source, R.id.ivCrop, "field 'ivCrop'");
    target.ivMusic = Utils.findRequiredView(source, R.id.ivMusic, "field 'ivMusic'");
    target.ivUser = Utils.findRequiredView(source, R.id.ivUser, "field 'ivUser'");
    target.tvJJ = Utils.findRequiredViewAsType(source, R.id.tvJJ, "field 'tvJJ'", TextView.class);
    target.tvCZ = Utils.findRequiredViewAsType(source, R.id.tvCZ, "field 'tvCZ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolFragment target = this.target;
    // Throws rather than returning quietly, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards every bound view field of the fragment is null, so code running after
    // onDestroyView must not touch them.
    target.bianJiRy = null;
    target.effectsEditRy = null;
    target.afterTreatmentRy = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvVipDesc = null;
    target.llHead = null;
    target.ivVip = null;
    target.iv_not_data = null;
    target.mRecyclerView = null;
    target.ryBanner = null;
    target.ivMv = null;
    target.ivCrop = null;
    target.ivMusic = null;
    target.ivUser = null;
    target.tvJJ = null;
    target.tvCZ = null;
  }
}
