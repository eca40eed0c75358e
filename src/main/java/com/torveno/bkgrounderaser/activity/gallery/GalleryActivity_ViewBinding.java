/*
 * Binds GalleryActivity's views and click handling. The constructor looks up each view by id in
 * the given root and stores it on the activity's fields. It also routes the clicks of six views to
 * the activity's single onClicked(View) method. unbind() reverses this: it clears the activity's
 * view fields and detaches every click listener, and it may run only once per binding.
 */
package com.torveno.bkgrounderaser.activity.gallery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

/**
 * target holds the bound activity until unbind. A null target means the bindings are already
 * cleared, which is how a second unbind is detected.
 */
public class GalleryActivity_ViewBinding implements Unbinder {
  private GalleryActivity target;

  /**
   * These clickable views are kept only so unbind can remove their listeners. ivMenu is also an
   * activity field, but unbind nulls that field first and then detaches the listener through this
   * copy.
   */
  private View ivMenuView;
  private View vTopView;
  private View flBackView;
  private View flOkView;
  private View vFolderTopView;
  private View flFolderBackView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when source
    // lacks the id or the view has another type. A layout without one of these ids therefore fails
    // here rather than at first use.
    target.dl = Utils.findRequiredViewAsType(source, R.id.dl_activity_gallery, "field 'dl'", DrawerLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_gallery, "field 'ivBack'", AppCompatImageView.class);
    target.ivOk = Utils.findRequiredViewAsType(source, R.id.iv_ok_gallery, "field 'ivOk'", AppCompatImageView.class);
    // ivMenu is both a field and a click target. The view is found once untyped, cast for the
    // field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_menu_gallery, "field 'ivMenu' and method 'onClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu_gallery, "field 'ivMenu'", AppCompatImageView.class);
    ivMenuView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable runnable runs on
    // the main thread, so a fast double tap calls onClicked once. All six clickables share this
    // one handler, so onClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_activity_gallery, "field 'tv'", AppCompatTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg_activity_gallery, "field 'tvMsg'", AppCompatTextView.class);
    target.rvFolder = Utils.findRequiredViewAsType(source, R.id.rv_folder_activity_gallery, "field 'rvFolder'", RecyclerView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image_activity_gallery, "field 'rvImage'", RecyclerView.class);
    target.rlAdBanner = Utils.findRequiredViewAsType(source, R.id.rl_ad_banner, "field 'rlAdBanner'", RelativeLayout.class);
    // This view and the three after it are not fields; they are bound only for their clicks.
    view = Utils.findRequiredView(source, R.id.v_top_gallery, "method 'onClicked'");
    vTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_back_gallery, "method 'onClicked'");
    flBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_ok_gallery, "method 'onClicked'");
    flOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_folder_top_activity_gallery, "method 'onClicked'");
    vFolderTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_folder_back_gallery, "method 'onClicked'");
    flFolderBackView = view;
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
    GalleryActivity target = this.target;
    // The first unbind clears target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dl = null;
    target.ivBack = null;
    target.ivOk = null;
    target.ivMenu = null;
    target.tv = null;
    target.tvMsg = null;
    target.rvFolder = null;
    target.rvImage = null;
    target.rlAdBanner = null;

    // Each anonymous listener captures the activity. Removing the listeners drops the views'
    // references to it.
    ivMenuView.setOnClickListener(null);
    ivMenuView = null;
    vTopView.setOnClickListener(null);
    vTopView = null;
    flBackView.setOnClickListener(null);
    flBackView = null;
    flOkView.setOnClickListener(null);
    flOkView = null;
    vFolderTopView.setOnClickListener(null);
    vFolderTopView = null;
    flFolderBackView.setOnClickListener(null);
    flFolderBackView = null;
  }
}
