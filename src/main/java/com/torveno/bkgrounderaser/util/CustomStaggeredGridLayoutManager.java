/*
 * Staggered grid layout manager that turns off predictive item animations and catches
 * IndexOutOfBoundsException during layout, printing it instead of letting it propagate.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {


    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount,orientation);
    }
    public CustomStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * False means RecyclerView runs no pre-layout pass for predictive animations.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    /**
     * Layout errors of that type are printed and the pass ends early.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try{
            super.onLayoutChildren(recycler,state);
        }catch (IndexOutOfBoundsException e){

            e.printStackTrace();
        }


    }

}
