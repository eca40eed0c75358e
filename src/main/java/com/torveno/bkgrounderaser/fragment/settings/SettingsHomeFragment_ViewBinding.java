/*
 * Connects the six settings rows of a view to SettingsHomeFragment.onClicked and releases them
 * again on unbind. The constructor looks up each row by id, keeps it in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind removes those listeners and
 * drops the references, and can run only once.
 */
package com.torveno.bkgrounderaser.fragment.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class SettingsHomeFragment_ViewBinding implements Unbinder {
  private SettingsHomeFragment target;

  private View uploadBgView;

  private View versionInfoView;

  private View feedbackView;

  private View rateView;

  private View privacyPolicyView;

  private View inviteFriendsView;

  /**
   * Utils.findRequiredView throws, naming 'onClicked', when a row id is missing from source. The
   * debouncing listener lets a burst of quick repeat taps on a row reach onClicked once.
   */
  @UiThread
  public SettingsHomeFragment_ViewBinding(final SettingsHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cl_upload_bg_settings_home, "method 'onClicked'");
    uploadBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version_info_settings_home, "method 'onClicked'");
    versionInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback_settings_home, "method 'onClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rate_settings_home, "method 'onClicked'");
    rateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy_settings_home, "method 'onClicked'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_friends_settings_home, "method 'onClicked'");
    inviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClicked(clickedView);
      }
    });
  }

  /**
   * target is cleared first, so a second call hits the check above and throws. Each row then loses
   * its listener, so the views no longer point back to the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    uploadBgView.setOnClickListener(null);
    uploadBgView = null;
    versionInfoView.setOnClickListener(null);
    versionInfoView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    rateView.setOnClickListener(null);
    rateView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    inviteFriendsView.setOnClickListener(null);
    inviteFriendsView = null;
  }
}
