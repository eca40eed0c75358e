/*
 * Binds the views and click handlers of MallMultipleActivity. The constructor assigns nine view
 * fields found in source by id and wires the back, share and report views to the activity's
 * onViewClicked through debouncing click listeners. The three clickable views are kept in this
 * binding so unbind can detach their listeners after nulling the activity's fields. Construct once
 * after the layout is inflated; unbind may be called only once.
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

public class MallMultipleActivity_ViewBinding implements Unbinder {
  private MallMultipleActivity target;

  /**
   * Held only so unbind can remove the listener set on this view; viewShare and viewReport serve
   * the same purpose.
   */
  private View viewBack;

  private View viewShare;

  private View viewReport;

  @UiThread
  public MallMultipleActivity_ViewBinding(final MallMultipleActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or the view has another class, so the
    // layout must contain all of these ids.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner_activity_mall_multiple, "field 'ivBanner'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_activity_mall_multiple, "field 'tvTitle'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_activity_mall_multiple, "field 'rv'", RecyclerView.class);
    target.clAlsoLike = Utils.findRequiredViewAsType(source, R.id.cl_also_like_activity_mall_multiple, "field 'clAlsoLike'", ConstraintLayout.class);
    target.rvAlsoLike = Utils.findRequiredViewAsType(source, R.id.rv_also_like_activity_mall_multiple, "field 'rvAlsoLike'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.pb_activity_mall_multiple, "field 'pb'", ProgressButton.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_layout_loading, "field 'clLoading'", ConstraintLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_layout_loading, "field 'slvLoading'", SmileyLoadingView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    // findRequiredView returns a plain View, which is enough because only a click listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.iv_back_activity_mall_multiple, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener suppresses clicks that follow too quickly after a previous one, so
    // rapid taps produce a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so the one handler receives clicks from all three
        // views and can tell them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_activity_mall_multiple, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report_activity_mall_multiple, "method 'onViewClicked'");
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
    MallMultipleActivity target = this.target;
    // The first unbind clears target, so a second call throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBanner = null;
    target.tvTitle = null;
    target.rv = null;
    target.clAlsoLike = null;
    target.rvAlsoLike = null;
    target.pb = null;
    target.clLoading = null;
    target.slvLoading = null;
    target.rlAdBanner = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer reference it.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
