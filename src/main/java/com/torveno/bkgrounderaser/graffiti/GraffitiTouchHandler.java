package com.torveno.bkgrounderaser.graffiti;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Feeds touch events to a gesture and a scale detector that report to one GestureCallback, so a
 * screen gets one-finger scrolls and two-finger pinches for moving and zooming a GraffitiView.
 */
public class GraffitiTouchHandler {

    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public GraffitiTouchHandler(Context context, GestureCallback callback) {
        gestureDetector = new GestureDetector(context, callback);
        scaleDetector = new ScaleGestureDetector(context, callback);
    }

    /**
     * Moves with more than one finger go to the scale detector only, so a pinch is not also
     * reported as a scroll; everything else goes to both.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE || event.getPointerCount() == 1) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        return handled;
    }

    /**
     * Scroll and scale callbacks in one type; subclasses override onScroll, onScaleBegin and
     * onScale.
     */
    public abstract static class GestureCallback extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
