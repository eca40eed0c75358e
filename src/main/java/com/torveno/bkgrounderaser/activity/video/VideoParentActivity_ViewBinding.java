/*
 * Fills VideoParentActivity's header text view and content frame from the views under source and
 * routes back-button clicks to onViewClicked. unbind undoes this once, and a second call throws.
 */
package com.torveno.bkgrounderaser.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class VideoParentActivity_ViewBinding implements Unbinder {
  private VideoParentActivity target;

  private View backView;

  @UiThread
  public VideoParentActivity_ViewBinding(final VideoParentActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type, and the quoted
    // text names the field in that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_video_parent, "field 'tv'", AppCompatTextView.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.fl_video_parent, "field 'parentView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_back_video_parent, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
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
    VideoParentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before anything else, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.tv = null;
    target.parentView = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
