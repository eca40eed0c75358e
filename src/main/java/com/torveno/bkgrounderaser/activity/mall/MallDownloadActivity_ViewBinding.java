/*
 * Binds the views of MallDownloadActivity: the constructor looks up four views in source by id and
 * assigns them to the activity's fields, and unbind clears those fields again. Binding must happen
 * once after the layout is inflated; unbind works only once, since the stored target is cleared on
 * the first call.
 */
package com.torveno.bkgrounderaser.activity.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;

public class MallDownloadActivity_ViewBinding implements Unbinder {
  private MallDownloadActivity target;

  @UiThread
  public MallDownloadActivity_ViewBinding(MallDownloadActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class; the
    // quoted text names the field in that error.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_layout_mall_top, "field 'tvTop'", AppCompatTextView.class);
    target.flRight = Utils.findRequiredViewAsType(source, R.id.fl_right_layout_mall_top, "field 'flRight'", FrameLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_activity_mall_download, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_activity_mall_download, "field 'vp'", PerformDragViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDownloadActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.flRight = null;
    target.tl = null;
    target.vp = null;
  }
}
