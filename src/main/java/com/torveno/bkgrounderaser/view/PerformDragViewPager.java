package com.torveno.bkgrounderaser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * swipeEnabled is a public field, and setting it to false turns off paging by drag in both touch
 * handlers.
 */
public class PerformDragViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public PerformDragViewPager(Context context) {
        super(context);
    }

    public PerformDragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            // Never allow swiping to switch between pages
            return false;
        }
        // With no pages shown, touches go to views below instead of being consumed.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            // Do not steal any touch events
            return false;
        }
        // Handle the touch event
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!swipeEnabled) {
            // Never allow swiping to switch between pages
            return false;
        }
        // The same empty-pager rule applies here, so children are never robbed of their gestures
        // in that state.
        if (getCurrentItem() == 0 && getChildCount() == 0) {
            // Do not intercept touch events, let the child handle them
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

}
