/*
 * Applies one fixed RecyclerView setup and does nothing if either argument is null.
 * GridLayoutManager extends LinearLayoutManager, so grids also get the smooth scrollbar.
 */
package com.torveno.bkgrounderaser.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class RecyclerUtils {
    /**
     * @param layoutManager
     * @param recyclerView
     */
    public static void setupRecyclerView(RecyclerView.LayoutManager layoutManager, RecyclerView recyclerView) {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setSmoothScrollbarEnabled(true);
        }
        // Fixed size, no nested scrolling and a null fling listener are applied after the manager
        // is attached. Nested scrolling off lets an enclosing scroll view handle the scrolling.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView. setNestedScrollingEnabled(false);
        recyclerView. setOnFlingListener(null);
    }
}
