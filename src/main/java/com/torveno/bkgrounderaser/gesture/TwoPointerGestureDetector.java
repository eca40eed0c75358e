/*
 * Adds two-pointer geometry to the base detector. Each state update stores the vector from pointer
 * 0 to pointer 1 for both the previous and the current event. isOutOfBounds checks whether both
 * pointers sit outside an edge-slop band around the screen, using screen coordinates rebuilt from
 * the event's raw offset.
 */
package com.torveno.bkgrounderaser.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class TwoPointerGestureDetector extends BaseGestureDetector {
    /**
     * The system's scaled edge slop in pixels, read once from ViewConfiguration.
     */
    private final float edgeSlop;

    private float lastX, lastY;
    private float maxX, maxY;

    protected float prevVectorX;
    protected float prevVectorY;
    protected float currVectorX;
    protected float currVectorY;

    public TwoPointerGestureDetector(Context context) {
        super(context);
        final ViewConfiguration config = ViewConfiguration.get(context);
        edgeSlop = config.getScaledEdgeSlop();
    }

    @Override
    protected void updateStateByEvent(MotionEvent event) {
        super.updateStateByEvent(event);
        final MotionEvent prev = prevEvent;

        lastX = -1;
        lastY = -1;

        // Calculate the vector of two-points
        try {
            float px0 = prev.getX(0);
            float py0 = prev.getY(0);
            float px1 = prev.getX(1);
            float py1 = prev.getY(1);

            prevVectorX = px1 - px0;
            prevVectorY = py1 - py0;

            float cx0 = event.getX(0);
            float cy0 = event.getY(0);
            float cx1 = event.getX(1);
            float cy1 = event.getY(1);

            currVectorX = cx1 - cx0;
            currVectorY = cy1 - cy0;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add missing local offset to X coordinate.
     *
     * @param event   The original event
     * @param pointer Pointer index
     * @return Original X coordinate with offset if available
     */
    protected static float getSafeX(MotionEvent event, int pointer) {
        // The offset between the raw and local positions of pointer 0 is applied to the requested
        // pointer: with raw 500, local 200 and pointer 1 at local 100, this returns 400.
        float offset = event.getRawX() - event.getX();
        if (pointer < event.getPointerCount()) {
            return event.getX(pointer) + offset;
        }
        // A missing pointer yields 0, which is below the edge slop and so counts as out of bounds.
        return 0f;
    }

    /**
     * Add missing local offset to Y coordinate.
     *
     * @param event   The original event
     * @param pointer Pointer index
     * @return Original Y coordinate with offset if available
     */
    protected static float getSafeY(MotionEvent event, int pointer) {
        float offset = event.getRawY() - event.getY();
        if (pointer < event.getPointerCount()) {
            return event.getY(pointer) + offset;
        }
        return 0f;
    }

    protected boolean isOutOfBounds(MotionEvent event) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // With a 1080-pixel width and an edge slop of 24, x must lie between 24 and 1056 to count
        // as visible.
        maxX = metrics.widthPixels - edgeSlop;
        maxY = metrics.heightPixels - edgeSlop;

        final float mMinimumVisible = edgeSlop;
        final float mMaximumVisibleWidth = maxX;
        final float mMaximumVisibleHeight = maxY;

        final float px0 = event.getRawX();
        final float py0 = event.getRawY();
        final float px1 = getSafeX(event, 1);
        final float py1 = getSafeY(event, 1);
        boolean out0 = px0 < mMinimumVisible || py0 < mMinimumVisible
                || px0 > mMaximumVisibleWidth
                || py0 > mMaximumVisibleHeight;
        boolean out1 = px1 < mMinimumVisible || py1 < mMinimumVisible
                || px1 > mMaximumVisibleWidth
                || py1 > mMaximumVisibleHeight;

        // True only when both pointers are outside; if either one is inside, the event counts as
        // in bounds.
        return out0 && out1;
    }
}
