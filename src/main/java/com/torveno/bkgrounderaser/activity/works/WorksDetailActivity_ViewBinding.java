/*
 * Fills the thirteen view fields of WorksDetailActivity from the views under source and sends
 * clicks on nine views to its single onViewClicked method, which tells them apart by id. Four of
 * the clickable views (v_bottom, ll_delete, ll_share, ll_center) are also bound fields. The
 * clickable views are kept so unbind can remove their listeners; unbind may run only once.
 */
package com.torveno.bkgrounderaser.activity.works;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.MaskImageView;
import com.torveno.bkgrounderaser.view.photoView.PhotoView;

public class WorksDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks it to refuse a second call.
   */
  private WorksDetailActivity target;

  /**
   * The views whose click listeners were set, kept only so unbind can clear them.
   */
  private View backView;

  private View topView;

  private View menuView;

  private View moreInfoView;

  private View setWallpaperView;

  private View bottomView;

  private View deleteView;

  private View shareView;

  private View centerView;

  /**
   * Takes an explicit source root. It binds the nine fields that have no listener first, then the
   * four views that are both a field and a click target, then the five click-only views.
   */
  @UiThread
  public WorksDetailActivity_ViewBinding(final WorksDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type.
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu_works_detail, "field 'ivMenu'", MaskImageView.class);
    // ivMenu and llMenu are bound without listeners. The menu tap goes to fl_menu_works_detail
    // further down.
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", AppCompatTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", MaskImageView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", AppCompatTextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.pv = Utils.findRequiredViewAsType(source, R.id.pv, "field 'pv'", PhotoView.class);
    // ivCenter and tvCenter have no listener. The tap for that area is taken by ll_center.
    target.ivCenter = Utils.findRequiredViewAsType(source, R.id.iv_center, "field 'ivCenter'", MaskImageView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", AppCompatTextView.class);
    // vBottom is a plain View, so the found view is assigned directly with no castView step.
    view = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom' and method 'onViewClicked'");
    target.vBottom = view;
    bottomView = view;
    // The parameter v is the tapped view, which onViewClicked uses to pick the action by id.
    // DebouncingOnClickListener passes only the first of the clicks that land before its posted
    // re-enable.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onViewClicked'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'llCenter' and method 'onViewClicked'");
    target.llCenter = Utils.castView(view, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
    centerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only views: the message names only the method, and the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.fl_back_works_detail, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_top_works_detail, "method 'onViewClicked'");
    topView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_menu_works_detail, "method 'onViewClicked'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_info, "method 'onViewClicked'");
    moreInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_wallpaper, "method 'onViewClicked'");
    setWallpaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorksDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call fail at the check above instead of reaching the
    // already-nulled listener views below with a NullPointerException.
    this.target = null;

    // The order here differs from the constructor's, but it covers the same thirteen fields. A
    // field added to one list must be added to the other.
    target.ivMenu = null;
    target.llMenu = null;
    target.vBottom = null;
    target.tv = null;
    target.llDelete = null;
    target.ivShare = null;
    target.tvShare = null;
    target.llShare = null;
    target.rv = null;
    target.pv = null;
    target.llCenter = null;
    target.ivCenter = null;
    target.tvCenter = null;

    // A constructor that returned normally set all nine listener views, so none is null here.
    // Clearing them removes each listener's reference to the activity.
    bottomView.setOnClickListener(null);
    bottomView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    centerView.setOnClickListener(null);
    centerView = null;
    backView.setOnClickListener(null);
    backView = null;
    topView.setOnClickListener(null);
    topView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    setWallpaperView.setOnClickListener(null);
    setWallpaperView = null;
  }
}
