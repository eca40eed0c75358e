/*
 * Connects a HomeFragment to its layout by finding each required view by id, casting it to the
 * field's declared type and storing it on the fragment. Six views, the four ConstraintLayout cards
 * plus fl_video and fl_settings, all forward clicks to the single onClicked(View) method. That
 * method receives the clicked view, so it must tell the six apart by id. unbind nulls every field,
 * detaches all six listeners and may be called only once.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.PerformDragViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These six hold the clickable views so unbind can clear their listeners; flVideoView and
   * flSettingsView have no matching field on the fragment.
   */
  private View clCreationView;
  private View clEditView;
  private View clMallView;
  private View clWorksView;
  private View flVideoView;
  private View flSettingsView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops or retypes a view breaks binding at once.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.vp_banner_fragment_home, "field 'vpBanner'", PerformDragViewPager.class);
    target.llIndicators = Utils.findRequiredViewAsType(source, R.id.ll_indicators_fragment_home, "field 'llIndicators'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cl_creation_fragment_home, "field 'clCreation' and method 'onClicked'");
    target.clCreation = Utils.castView(view, R.id.cl_creation_fragment_home, "field 'clCreation'", ConstraintLayout.class);
    clCreationView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_edit_fragment_home, "field 'clEdit' and method 'onClicked'");
    target.clEdit = Utils.castView(view, R.id.cl_edit_fragment_home, "field 'clEdit'", ConstraintLayout.class);
    clEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_mall_fragment_home, "field 'clMall' and method 'onClicked'");
    target.clMall = Utils.castView(view, R.id.cl_mall_fragment_home, "field 'clMall'", ConstraintLayout.class);
    clMallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_works_fragment_home, "field 'clWorks' and method 'onClicked'");
    target.clWorks = Utils.castView(view, R.id.cl_works_fragment_home, "field 'clWorks'", ConstraintLayout.class);
    clWorksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    // The tab layout and the bottom pager are only looked up and stored; no click handling is
    // attached to them.
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl_fragment_home, "field 'tl'", TabLayout.class);
    target.vpBottom = Utils.findRequiredViewAsType(source, R.id.vp_bottom_fragment_home, "field 'vpBottom'", PerformDragViewPager.class);
    // This view is bound only for its click and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.fl_video_fragment_home, "method 'onClicked'");
    flVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_settings_fragment_home, "method 'onClicked'");
    flSettingsView = view;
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
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpBanner = null;
    target.llIndicators = null;
    target.clCreation = null;
    target.clEdit = null;
    target.clMall = null;
    target.clWorks = null;
    target.tl = null;
    target.vpBottom = null;

    // Removing each listener drops the reference its anonymous class holds to the fragment.
    clCreationView.setOnClickListener(null);
    clCreationView = null;
    clEditView.setOnClickListener(null);
    clEditView = null;
    clMallView.setOnClickListener(null);
    clMallView = null;
    clWorksView.setOnClickListener(null);
    clWorksView = null;
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    flSettingsView.setOnClickListener(null);
    flSettingsView = null;
  }
}
