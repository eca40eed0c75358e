/*
 * Connects ShareActivity to its layout: the constructor looks up five views by ID and assigns them
 * to the activity's fields, then wires four navigation views to onClicked through debouncing
 * listeners. The clickable views are kept in fields so unbind can remove their listeners and drop
 * every reference.
 */
package com.torveno.bkgrounderaser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.SmileyLoadingView;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the other three view fields serve the same
   * purpose.
   */
  private View view2131230956;

  private View view2131230979;

  private View view2131231238;

  private View view2131231267;

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the ID or
    // the view has another type.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture_activity_share, "field 'ivPicture'", AppCompatImageView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture_activity_share, "field 'tvPicture'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_activity_share, "field 'rv'", RecyclerView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    target.slvLoading = Utils.findRequiredViewAsType(source, R.id.slv_loading, "field 'slvLoading'", SmileyLoadingView.class);
    view = Utils.findRequiredView(source, R.id.fl_back_share, "method 'onClicked'");
    view2131230956 = view;
    // The debouncing listener suppresses repeated clicks in quick succession; all four views call
    // the same onClicked, which dispatches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_share, "method 'onClicked'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_continue_activity_share, "method 'onClicked'");
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_works_activity_share, "method 'onClicked'");
    view2131231267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A second unbind is rejected up front rather than failing on the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicture = null;
    target.tvPicture = null;
    target.rv = null;
    target.rlAdBanner = null;
    target.slvLoading = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
    view2131231267.setOnClickListener(null);
    view2131231267 = null;
  }
}
