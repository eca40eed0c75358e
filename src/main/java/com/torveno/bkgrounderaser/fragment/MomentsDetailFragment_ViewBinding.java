/*
 * Binds MomentsDetailFragment's RecyclerView and SwipeRefreshLayout fields to the views with ids
 * mRecyclerView and mSwipeRefreshLayout in the given view, and sets both back to null on unbind.
 * findRequiredViewAsType throws when a view is missing or has another type.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class MomentsDetailFragment_ViewBinding implements Unbinder {
    private MomentsDetailFragment target;

    @UiThread
    public MomentsDetailFragment_ViewBinding(MomentsDetailFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsDetailFragment target = this.target;
        // target is cleared before the fields, so calling unbind a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
