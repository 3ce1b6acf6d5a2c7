/*
 * Connects the tool fragment's clickable views to its onViewClick handler and later detaches them.
 * The constructor looks up each of the 24 ids in the source view and keeps the found view in its
 * own field. It then installs a DebouncingOnClickListener on that view, which forwards the clicked
 * view to target.onViewClick. unbind may run once after construction: it clears target, removes
 * every listener and nulls every field, so neither the fragment nor the views stay referenced from
 * here. Fields and bindings follow the id order of the @OnClick list.
 */
package com.zenrolin.jianying.tools;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrolin.jianying.R;

public class ToolFragment_new_ViewBinding implements Unbinder {
  /**
   * Fragment receiving clicks; set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  private ToolFragment_new target;

  /**
   * Holds the view found for tool_tici, kept so unbind can remove its listener.
   */
  private View view7f160599;

  /**
   * View for tool_shudan.
   */
  private View view7f160595;

  /**
   * View for tool_aipeiyin.
   */
  private View view7f160587;

  /**
   * View for tool_qushuiyin.
   */
  private View view7f160591;

  /**
   * View for tool_bizhi.
   */
  private View view7f160588;

  /**
   * View for tool_head.
   */
  private View view7f16058b;

  /**
   * View for tool_jianji.
   */
  private View view7f16058d;

  /**
   * View for tool_zhinengbiaoti.
   */
  private View view7f16059f;

  /**
   * View for tool_taici.
   */
  private View view7f160597;

  /**
   * View for tool_zhuanwenzi.
   */
  private View view7f1605a0;

  /**
   * View for tool_manhua.
   */
  private View view7f16058f;

  /**
   * View for tool_xiufu.
   */
  private View view7f16059e;

  /**
   * View for tool_sex.
   */
  private View view7f160593;

  /**
   * View for tool_shangse.
   */
  private View view7f160594;

  /**
   * View for tool_style.
   */
  private View view7f160596;

  /**
   * View for tool_age.
   */
  private View view7f160586;

  /**
   * View for tool_quwu.
   */
  private View view7f160592;

  /**
   * View for tool_tiqu_voice.
   */
  private View view7f16059a;

  /**
   * View for tool_voice_change.
   */
  private View view7f16059c;

  /**
   * View for tool_voice_to_text.
   */
  private View view7f16059d;

  /**
   * View for tool_video_to_text.
   */
  private View view7f16059b;

  /**
   * View for tool_img_to_text.
   */
  private View view7f16058c;

  /**
   * View for tv_voice_trans.
   */
  private View view7f16069d;

  /**
   * View for tool_text_change_voice.
   */
  private View view7f160598;

  /**
   * source must be the inflated fragment layout. Each lookup is required, so a missing id throws
   * IllegalStateException with a message naming onViewClick, and the views after it are left
   * unbound.
   */
  public ToolFragment_new_ViewBinding(final ToolFragment_new target, View source) {
    this.target = target;

    // One local is reused for every lookup, and each result is then copied into its own field.
    View view;
    view = Utils.findRequiredView(source, R.id.tool_tici, "method 'onViewClick'");
    view7f160599 = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not start the same
    // screen twice; it passes the clicked view on, so onViewClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_shudan, "method 'onViewClick'");
    view7f160595 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The AI voice entry is bound like the others; its VIP check happens inside onViewClick, not
    // here.
    view = Utils.findRequiredView(source, R.id.tool_aipeiyin, "method 'onViewClick'");
    view7f160587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_qushuiyin, "method 'onViewClick'");
    view7f160591 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_bizhi, "method 'onViewClick'");
    view7f160588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_head, "method 'onViewClick'");
    view7f16058b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_jianji, "method 'onViewClick'");
    view7f16058d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_zhinengbiaoti, "method 'onViewClick'");
    view7f16059f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_taici, "method 'onViewClick'");
    view7f160597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_zhuanwenzi, "method 'onViewClick'");
    view7f1605a0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // The comic entry is bound here like the rest; the mode it needs is set only inside
    // onViewClick.
    view = Utils.findRequiredView(source, R.id.tool_manhua, "method 'onViewClick'");
    view7f16058f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_xiufu, "method 'onViewClick'");
    view7f16059e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_sex, "method 'onViewClick'");
    view7f160593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_shangse, "method 'onViewClick'");
    view7f160594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_style, "method 'onViewClick'");
    view7f160596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_age, "method 'onViewClick'");
    view7f160586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_quwu, "method 'onViewClick'");
    view7f160592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_tiqu_voice, "method 'onViewClick'");
    view7f16059a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_voice_change, "method 'onViewClick'");
    view7f16059c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_voice_to_text, "method 'onViewClick'");
    view7f16059d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_video_to_text, "method 'onViewClick'");
    view7f16059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tool_img_to_text, "method 'onViewClick'");
    view7f16058c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // This id has a different prefix from the tool_ ids but is bound and dispatched the same way.
    view = Utils.findRequiredView(source, R.id.tv_voice_trans, "method 'onViewClick'");
    view7f16069d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    // Bound last, matching its last place in the @OnClick list; order has no effect on dispatch,
    // which is by id.
    view = Utils.findRequiredView(source, R.id.tool_text_change_voice, "method 'onViewClick'");
    view7f160598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target right after this check makes any later call hit the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed before its field is nulled, because the anonymous listeners capture
    // the constructor's target parameter and would otherwise keep the fragment reachable from the
    // views.
    view7f160599.setOnClickListener(null);
    view7f160599 = null;
    view7f160595.setOnClickListener(null);
    view7f160595 = null;
    view7f160587.setOnClickListener(null);
    view7f160587 = null;
    view7f160591.setOnClickListener(null);
    view7f160591 = null;
    view7f160588.setOnClickListener(null);
    view7f160588 = null;
    view7f16058b.setOnClickListener(null);
    view7f16058b = null;
    view7f16058d.setOnClickListener(null);
    view7f16058d = null;
    view7f16059f.setOnClickListener(null);
    view7f16059f = null;
    view7f160597.setOnClickListener(null);
    view7f160597 = null;
    view7f1605a0.setOnClickListener(null);
    view7f1605a0 = null;
    view7f16058f.setOnClickListener(null);
    view7f16058f = null;
    view7f16059e.setOnClickListener(null);
    view7f16059e = null;
    view7f160593.setOnClickListener(null);
    view7f160593 = null;
    view7f160594.setOnClickListener(null);
    view7f160594 = null;
    view7f160596.setOnClickListener(null);
    view7f160596 = null;
    view7f160586.setOnClickListener(null);
    view7f160586 = null;
    view7f160592.setOnClickListener(null);
    view7f160592 = null;
    view7f16059a.setOnClickListener(null);
    view7f16059a = null;
    view7f16059c.setOnClickListener(null);
    view7f16059c = null;
    view7f16059d.setOnClickListener(null);
    view7f16059d = null;
    view7f16059b.setOnClickListener(null);
    view7f16059b = null;
    view7f16058c.setOnClickListener(null);
    view7f16058c = null;
    view7f16069d.setOnClickListener(null);
    view7f16069d = null;
    // Last pair, matching the last binding made in the constructor.
    view7f160598.setOnClickListener(null);
    view7f160598 = null;
  }
}
