/*
 * Binds CommunityActivity's list, back frame and loading views from an inflated layout. Unlike
 * AddBgActivity's binding it attaches no listeners, so unbind only clears fields. Each lookup
 * throws if the id is missing or the view has another class.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

public class CommunityActivity_ViewBinding implements Unbinder {
  private CommunityActivity target;

  @UiThread
  public CommunityActivity_ViewBinding(CommunityActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // flBack is bound only as a FrameLayout with no listener; any back handling for it is attached
    // outside this binding.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back_community, "field 'flBack'", FrameLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_loading, "field 'slvLoading'", SmileyLoadingView.class);
    target.flLoading = Utils.findRequiredViewAsType(source, R.id.fl_loading, "field 'flLoading'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flBack = null;
    target.slvLoading = null;
    target.flLoading = null;
  }
}
