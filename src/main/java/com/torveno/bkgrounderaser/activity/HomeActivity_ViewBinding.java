/*
 * Fills HomeActivity's home content frame, loading overlay and SmileyLoadingView fields by id when
 * the layout is bound, and nulls them again on unbind. Each lookup is required, so a missing id or
 * a view of another type fails at bind time. Because target is cleared first, unbind works once; a
 * second call throws IllegalStateException.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.flHome = Utils.findRequiredViewAsType(source, R.id.fl_content_home, "field 'flHome'", FrameLayout.class);
    target.clLoading = Utils.findRequiredViewAsType(source, R.id.cl_layout_loading, "field 'clLoading'", ConstraintLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_layout_loading, "field 'slvLoading'", SmileyLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHome = null;
    target.clLoading = null;
    target.slvLoading = null;
  }
}
