/*
 * Binds MallActivity's four view fields by id from the given root and clears them on unbind. No
 * click listeners are attached here, because MallActivity registers its top bar clicks itself
 * through setOnClickListenersById.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  @UiThread
  public MallActivity_ViewBinding(MallActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the layout lacks the id or
    // holds another view type.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_layout_mall_top, "field 'tvTop'", AppCompatTextView.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right_layout_mall_top, "field 'flRight'", FrameLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_activity_mall, "field 'rv'", RecyclerView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner_activity_mall, "field 'rlAdBanner'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallActivity target = this.target;
    // target doubles as the bound flag: the first unbind clears it, and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.flRight = null;
    target.rv = null;
    target.rlAdBanner = null;
  }
}
