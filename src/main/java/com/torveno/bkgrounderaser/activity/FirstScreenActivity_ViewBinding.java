/*
 * Binds FirstScreenActivity's two view fields from the inflated layout and clears them on unbind.
 * The constructor requires vp_tip and iv_first in source with the expected types, or it fails.
 * unbind nulls target before clearing the fields, so a second call throws IllegalStateException.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class FirstScreenActivity_ViewBinding implements Unbinder {
  private FirstScreenActivity target;

  @UiThread
  public FirstScreenActivity_ViewBinding(FirstScreenActivity target, View source) {
    this.target = target;

    target.vpTip = Utils.findRequiredViewAsType(source, R.id.vp_tip, "field 'vpTip'", ViewPager.class);
    target.flFirst = Utils.findRequiredViewAsType(source, R.id.iv_first, "field 'flFirst'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTip = null;
    target.flFirst = null;
  }
}
