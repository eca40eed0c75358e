/*
 * Binds HomeTabFragment's rv field to the RecyclerView with id rv_fragment_home_sub in the given
 * view, and sets it back to null on unbind; target is cleared first, so a second unbind throws
 * IllegalStateException.
 */
package com.torveno.bkgrounderaser.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torveno.bkgrounderaser.R;

public class HomeTabFragment_ViewBinding implements Unbinder {
    private HomeTabFragment target;

    @UiThread
    public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the view is missing or has another type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_fragment_home_sub, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTabFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
    }
}
