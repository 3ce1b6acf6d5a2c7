/*
 * Connects HomeFragment to its inflated layout. The constructor stores the placeholder text and
 * the RecyclerView in the fragment's fields. It also gives each of the eleven clickable views a
 * listener that forwards to onViewClick. Each clickable view is kept in a field so that unbind can
 * detach it. unbind reverses all of this, and it may run only once.
 */
package com.zenrolin.jianying.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, and that null marks the binding as released.
   */
  private HomeFragment target;

  /**
   * These view fields exist only so that unbind can remove each listener.
   */
  private View tvTiciView;

  private View tvTiQuTextView;

  private View tvSucaiView;

  private View tvShuiyinView;

  private View tvEditView;

  private View tvChangeVoiceView;

  private View tvBianzhuangView;

  private View tvBiaotiView;

  private View tvShudanView;

  private View tvMoreView;

  private View ivHomeVipView;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing from the layout or the view is not of the given type. The quoted
    // text names the field in that error.
    target.iv_not_data = Utils.findRequiredViewAsType(source, R.id.iv_not_data, "field 'iv_not_data'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // Each block finds a required view, keeps it for unbind, and sets a listener that forwards to
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.tvTici, "method 'onViewClick'");
    tvTiciView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTiQuText, "method 'onViewClick'");
    tvTiQuTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSucai, "method 'onViewClick'");
    tvSucaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShuiyin, "method 'onViewClick'");
    tvShuiyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEdit, "method 'onViewClick'");
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeVoice, "method 'onViewClick'");
    tvChangeVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBianzhuang, "method 'onViewClick'");
    tvBianzhuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBiaoti, "method 'onViewClick'");
    tvBiaotiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShudan, "method 'onViewClick'");
    tvShudanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMore, "method 'onViewClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivHomeVip, "method 'onViewClick'");
    ivHomeVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.iv_not_data = null;
    target.mRecyclerView = null;

    // Each listener is removed before its view reference is dropped, so a click after unbind
    // cannot reach the fragment.
    tvTiciView.setOnClickListener(null);
    tvTiciView = null;
    tvTiQuTextView.setOnClickListener(null);
    tvTiQuTextView = null;
    tvSucaiView.setOnClickListener(null);
    tvSucaiView = null;
    tvShuiyinView.setOnClickListener(null);
    tvShuiyinView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvChangeVoiceView.setOnClickListener(null);
    tvChangeVoiceView = null;
    tvBianzhuangView.setOnClickListener(null);
    tvBianzhuangView = null;
    tvBiaotiView.setOnClickListener(null);
    tvBiaotiView = null;
    tvShudanView.setOnClickListener(null);
    tvShudanView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivHomeVipView.setOnClickListener(null);
    ivHomeVipView = null;
  }
}
