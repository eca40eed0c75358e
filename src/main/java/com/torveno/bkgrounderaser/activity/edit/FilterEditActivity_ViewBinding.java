/*
 * Binds seven views from a layout root into the matching fields of a FilterEditActivity and clears
 * them again on unbind. The constructor looks up each view by id with a required type, and unbind
 * nulls every field the constructor set; the held target reference marks whether the binding is
 * still live.
 */
package com.torveno.bkgrounderaser.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.EditGLSurfaceView;

public class FilterEditActivity_ViewBinding implements Unbinder {
  private FilterEditActivity target;

  @UiThread
  public FilterEditActivity_ViewBinding(FilterEditActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view is not
    // of the given type, so layout ids and field types must match.
    target.glBg = Utils.findRequiredViewAsType(source, R.id.iv_activity_filter_edit, "field 'glBg'", EditGLSurfaceView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left_activity_filter_edit, "field 'tvLeft'", AppCompatTextView.class);
    target.tvLeftNumber = Utils.findRequiredViewAsType(source, R.id.tv_left_number_activity_filter_edit, "field 'tvLeftNumber'", AppCompatTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right_activity_filter_edit, "field 'tvRight'", AppCompatTextView.class);
    target.tvRightNumber = Utils.findRequiredViewAsType(source, R.id.tv_right_number_activity_filter_edit, "field 'tvRightNumber'", AppCompatTextView.class);
    target.rvBottomLeft = Utils.findRequiredViewAsType(source, R.id.rv_bottom_left_activity_filter_edit, "field 'rvBottomLeft'", RecyclerView.class);
    target.rvBottomRight = Utils.findRequiredViewAsType(source, R.id.rv_bottom_right_activity_filter_edit, "field 'rvBottomRight'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the exception above
    // instead of running twice.
    this.target = null;

    // Drops the activity's references to the views so they are not held after unbinding.
    target.glBg = null;
    target.tvLeft = null;
    target.tvLeftNumber = null;
    target.tvRight = null;
    target.tvRightNumber = null;
    target.rvBottomLeft = null;
    target.rvBottomRight = null;
  }
}
