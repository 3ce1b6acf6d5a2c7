/*
 * Connects the views of the extract screen to ExtractVideoActivity's fields and routes three of
 * them to its onClick. The constructor looks up each view in source by id and fails if a required
 * one is missing or has the wrong type. It keeps the three clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener and may run only once, because a
 * second call throws IllegalStateException.
 */
package com.zenrolin.jianying.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meijpic.qingce.R;

public class ExtractVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
   */
  public ExtractVideoActivity target;

  public View btnLeftView;

  public View extractView;

  public View saveVideoView;

  @UiThread
  public ExtractVideoActivity_ViewBinding(final ExtractVideoActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when this view is missing from source.
    view = Utils.findRequiredView(source, R.id.btnLeft, "field 'btnLeft' and method 'onClick'");
    target.btnLeft = Utils.castView(view, R.id.btnLeft, "field 'btnLeft'", ImageView.class);
    btnLeftView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach target.onClick, and
    // the same pattern is used for the other two clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etExtractKey = Utils.findRequiredViewAsType(source, R.id.et_extract_key, "field 'etExtractKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_extract, "field 'tvExtract' and method 'onClick'");
    target.tvExtract = Utils.castView(view, R.id.tv_extract, "field 'tvExtract'", TextView.class);
    extractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llExtract = Utils.findRequiredViewAsType(source, R.id.ll_extract, "field 'llExtract'", LinearLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'video'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.tv_save_video, "field 'tvSaveVideo' and method 'onClick'");
    target.tvSaveVideo = Utils.castView(view, R.id.tv_save_video, "field 'tvSaveVideo'", TextView.class);
    saveVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llPaly = Utils.findRequiredViewAsType(source, R.id.ll_paly, "field 'llPaly'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so any later unbind fails at once instead of running
    // again.
    this.target = null;

    target.btnLeft = null;
    target.etExtractKey = null;
    target.tvExtract = null;
    target.llExtract = null;
    target.video = null;
    target.tvSaveVideo = null;
    target.llPaly = null;

    // Removing the listeners means these views no longer hold references back to the activity
    // through the click handlers.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    extractView.setOnClickListener(null);
    extractView = null;
    saveVideoView.setOnClickListener(null);
    saveVideoView = null;
  }
}
