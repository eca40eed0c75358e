/*
 * Binds the seven view fields of MomentsFragment to views found by id in the given view, and sends
 * clicks on iv_back to onViewClicked. unbind sets every field back to null, removes the back click
 * listener and throws IllegalStateException if called a second time. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has the wrong type.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.view.MaskImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class MomentsFragment_ViewBinding implements Unbinder {
    private MomentsFragment target;

    /**
     * Kept so unbind can detach the click listener from the back view.
     */
    private View backButtonView;

    @UiThread
    public MomentsFragment_ViewBinding(MomentsFragment target, View source) {
        this.target = target;

        target.ivBgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_bg_avatar, "field 'ivBgAvatar'", AppCompatImageView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        View view;
        // Looked up as a plain View first, because the same view both receives the click listener
        // and is cast into the ivBack field.
        backButtonView = view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", MaskImageView.class);
        // The debouncing listener filters out rapid repeated clicks, so a double tap calls
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // This captures the constructor parameter rather than the field, so the listener
                // keeps the fragment referenced until it is removed in unbind.
                target.onViewClicked();
            }
        });
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSwipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MomentsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind fail at the check above rather than run
        // again.
        this.target = null;

        target.ivBgAvatar = null;
        target.ivAvatar = null;
        target.ivBack = null;
        target.tvUserName = null;
        target.appBarLayout = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;

        // Removing the listener drops its reference to the fragment, and nulling backButtonView
        // releases the view itself.
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
