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
     * Returning false turns off predictive item animations for this grid.
     */
    @Override
    public boolean d() {
        return false;
    }


    /**
     * Swallows IndexOutOfBoundsException from child layout, so the grid can be left partly laid
     * out instead of crashing.
     */
    @Override
    public void c(RecyclerView.n recycler, RecyclerView.State state) {
        try {
            super.c(recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }


    }
    /**
     * On IndexOutOfBoundsException reports 0 pixels scrolled, so the scroll simply stops.
     */
    @Override
    public int a(int dx, RecyclerView.n recycler, RecyclerView.State state) {
        try {
            return super.a(dx,recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Same as the horizontal case: a failure in vertical scrolling reports 0 consumed.
     */
    @Override
    public int b(int dy, RecyclerView.n recycler, RecyclerView.State state) {
        try {
            return super.b(dy,recycler,state);
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        return 0;
    }
}
