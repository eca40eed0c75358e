/*
 * ButterKnife binding for a PipEditActivity: the constructor finds the GL view and the bottom list
 * in source and stores them in the activity's fields, and unbind clears them.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;

public class PipEditActivity_ViewBinding implements Unbinder {
  private PipEditActivity target;

  @UiThread
  public PipEditActivity_ViewBinding(PipEditActivity target, View source) {
    this.target = target;

    target.glFg = Utils.findRequiredViewAsType(source, R.id.iv_fg_activity_pip_edit, "field 'glFg'", EditGLSurfaceView.class);
    target.rvBottom = Utils.findRequiredViewAsType(source, R.id.rv_bottom_activity_pip_edit, "field 'rvBottom'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PipEditActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.glFg = null;
    target.rvBottom = null;
  }
}
