/*
 * Scroll view whose height is capped at half the display height, whatever the parent allows.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class MaxHeightLimitScrollView extends ScrollView {
    private Context context;
    public MaxHeightLimitScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightLimitScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightLimitScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeContext(context);
    }


    private void storeContext(Context context) {
        this.context = context;
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Integer.MIN_VALUE is the AT_MOST mode bits, so on a 1920 px tall display the view
            // may be up to 960 px high. If building the spec throws, the parent's spec is kept.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().heightPixels / 2, Integer.MIN_VALUE);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
