/*
 * Binds MallCategoryActivity's five view fields by id from the given root, and unbind clears them,
 * once only. Click handling is not set up here, because the activity registers the back icon
 * itself in setUp.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

public class MallCategoryActivity_ViewBinding implements Unbinder {
  private MallCategoryActivity target;

  @UiThread
  public MallCategoryActivity_ViewBinding(MallCategoryActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the layout lacks the id or
    // holds a different view type. onCreate therefore fails at binding rather than at first use.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_activity_mall_category, "field 'ivBack'", AppCompatImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_layout_recycler, "field 'rv'", RecyclerView.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_layout_loading, "field 'clLoading'", ConstraintLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_layout_loading, "field 'slvLoading'", SmileyLoadingView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallCategoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rv = null;
    target.clLoading = null;
    target.slvLoading = null;
    target.rlAdBanner = null;
  }
}
