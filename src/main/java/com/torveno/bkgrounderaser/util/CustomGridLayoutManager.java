/*
 * Grid layout manager that turns off predictive item animations and absorbs
 * IndexOutOfBoundsException thrown during layout and scrolling. The exception is printed, and the
 * app keeps running instead of crashing.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CustomGridLayoutManager extends GridLayoutManager {
    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context,spanCount);
    }
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Returning false tells RecyclerView not to run the pre-layout pass used for predictive add,
     * remove and move animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }


    /**
     * An IndexOutOfBoundsException from the parent layout is printed and dropped, so this pass may
     * leave children partly laid out instead of crashing.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }


    }
    /**
     * If the parent throws IndexOutOfBoundsException, this returns 0, reporting that no horizontal
     * scroll distance was consumed.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx,recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Same as the horizontal case: a caught IndexOutOfBoundsException yields 0, so the list does
     * not move this frame.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy,recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return 0;
    }
}
