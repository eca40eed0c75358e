/*
 * Binds the views and click handlers of MallSingleActivity. The constructor assigns eleven view
 * fields found in source by id, including a before image, an after image, a dot and a press area,
 * and wires the back, share and report views to the activity's onViewClicked through debouncing
 * click listeners. Those three views are kept in fields so unbind can detach their listeners after
 * nulling the activity's fields. Construct once after the layout is inflated; unbind may be called
 * only once.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.ProgressButton;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

public class MallSingleActivity_ViewBinding implements Unbinder {
  private MallSingleActivity target;

  /**
   * Kept only so unbind can remove its click listener; viewShare and viewReport are held for the
   * same reason.
   */
  private View viewBack;

  private View viewShare;

  private View viewReport;

  @UiThread
  public MallSingleActivity_ViewBinding(final MallSingleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the field if the id is absent or the view is of
    // another class.
    target.ivBefore = Utils.findRequiredViewAsType(source, R.id.iv_before_activity_mall_single, "field 'ivBefore'", AppCompatImageView.class);
    target.ivAfter = Utils.findRequiredViewAsType(source, R.id.iv_after_activity_mall_single, "field 'ivAfter'", AppCompatImageView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot_activity_mall_single, "field 'ivDot'", AppCompatImageView.class);
    // vPress is bound with findRequiredView, without a type check, so any View class satisfies it.
    target.vPress = Utils.findRequiredView(source, R.id.v_press_activity_mall_single, "field 'vPress'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_mall_single, "field 'tvTitle'", AppCompatTextView.class);
    target.clAlsoLike = Utils.findRequiredViewAsType(source, R.id.cl_also_like_activity_mall_single, "field 'clAlsoLike'", ConstraintLayout.class);
    target.rvAlsoLike = Utils.findRequiredViewAsType(source, R.id.rv_also_like_activity_mall_single, "field 'rvAlsoLike'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_activity_mall_single, "field 'pb'", ProgressButton.class);
    // These ids carry no activity suffix and are the same ids bound in
    // MallMultipleActivity_ViewBinding.
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_layout_loading, "field 'clLoading'", ConstraintLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_layout_loading, "field 'slvLoading'", SmileyLoadingView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_activity_mall_single, "method 'onViewClicked'");
    viewBack = view;
    // The debouncing listener drops clicks that follow too closely after an earlier one, so a
    // double tap on back, share or report runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views call the same method with the clicked view, which is how the activity
        // can tell which one fired.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_activity_mall_single, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_activity_mall_single, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSingleActivity target = this.target;
    // target is cleared on the first unbind, so a repeated call throws here instead of nulling
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBefore = null;
    target.ivAfter = null;
    target.ivDot = null;
    target.vPress = null;
    target.tvTitle = null;
    target.clAlsoLike = null;
    target.rvAlsoLike = null;
    target.pb = null;
    target.rlAdBanner = null;
    target.clLoading = null;
    target.slvLoading = null;

    // Detaching the listeners removes the anonymous classes that hold the activity, so the views
    // stop referencing it after unbind.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
