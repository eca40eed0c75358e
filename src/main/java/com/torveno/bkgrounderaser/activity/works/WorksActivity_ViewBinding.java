/*
 * Fills seven view fields of WorksActivity from the views under source. Clicks on four containers
 * all go to a single onClicked method, which has to tell them apart by the clicked view's id. The
 * four clickable views are kept so unbind can remove their listeners. unbind may run only once: it
 * clears the target reference first, so a repeat call throws, then nulls every bound field and
 * clears each listener.
 */
package com.torveno.bkgrounderaser.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.MaskImageView;

public class WorksActivity_ViewBinding implements Unbinder {
  private WorksActivity target;

  /**
   * These four view fields exist only so unbind can reach the views whose listeners were set; the
   * listeners themselves are not stored.
   */
  private View topView;

  private View backView;

  private View deleteView;

  private View okView;

  @UiThread
  public WorksActivity_ViewBinding(final WorksActivity target, View source) {
    this.target = target;

    // view is reused for each clickable id in turn, and its value is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // string names the field or method in that message.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", AppCompatTextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete_works, "field 'ivDelete'", MaskImageView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok_works, "field 'ivOk'", MaskImageView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.rvLeft = Utils.findRequiredViewAsType(source, R.id.rv_left, "field 'rvLeft'", RecyclerView.class);
    target.rvRight = Utils.findRequiredViewAsType(source, R.id.rv_right, "field 'rvRight'", RecyclerView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    // All four listeners call the same onClicked, so adding a clickable view here needs matching
    // id handling in that method.
    view = Utils.findRequiredView(source, R.id.v_top_works, "method 'onClicked'");
    topView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back_works, "method 'onClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_delete_works, "method 'onClicked'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ok_works, "method 'onClicked'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksActivity target = this.target;
    // Checked before anything is cleared, so a repeated unbind fails without side effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.ivDelete = null;
    target.ivOk = null;
    target.tl = null;
    target.rvLeft = null;
    target.rvRight = null;
    target.rlAdBanner = null;

    // Removing each listener drops the anonymous classes' references to target, so these views no
    // longer hold the activity through them.
    topView.setOnClickListener(null);
    topView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
