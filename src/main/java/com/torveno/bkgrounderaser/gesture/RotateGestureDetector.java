/*
 * Detects a two-finger rotation and reports it through OnRotateGestureListener. A second finger
 * going down starts tracking; if both fingers lie outside the screen's edge bounds, the begin call
 * is deferred until a move brings them in. While in progress, each move whose pressure has not
 * dropped too far triggers onRotate. getRotation compares the finger-to-finger vector of the
 * baseline event with the current one.
 */
package com.torveno.bkgrounderaser.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends TwoPointerGestureDetector {
    private final OnRotateGestureListener mListener;

    /**
     * True while the begin is deferred because both pointers were out of bounds; cleared by
     * resetState.
     */
    private boolean mGestureInProgress;

    public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void handleStartEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                resetState();
                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateStateByEvent(event);
                // inProgress becomes true only if the listener accepts the begin; otherwise later
                // events keep arriving in this handler.
                mGestureInProgress = isOutOfBounds(event);
                if (!mGestureInProgress) {
                    inProgress = mListener.onRotateBegin(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (this.mGestureInProgress) {
                    mGestureInProgress = isOutOfBounds(event);
                    if (!mGestureInProgress) {
                        inProgress = mListener.onRotateBegin(this);
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // A finger lifting before a deferred gesture could begin discards the tracked
                // state.
                if (mGestureInProgress) {
                    resetState();
                }
                break;
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP:
                updateStateByEvent(event);
                if (!mGestureInProgress) {
                    mListener.onRotateEnd(this);
                }
                resetState();
                break;

            case MotionEvent.ACTION_CANCEL:
                if (!mGestureInProgress) {
                    mListener.onRotateEnd(this);
                }
                resetState();
                break;

            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Skips moves where pressure fell sharply: a previous pressure of 0.9 and a
                // current one of 0.5 give about 0.56, below 0.67, so onRotate is not called.
                if (currPressure / prevPressure > 0.67f) {
                    final boolean updatePrevious = mListener.onRotate(this);
                    // Returning true moves the baseline to this event, so the next angle is a
                    // single step. Returning false keeps the old baseline, so angles stay measured
                    // from it.
                    if (updatePrevious) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void resetState() {
        super.resetState();
        mGestureInProgress = false;
    }

    public float getRotation() {
        // Returns degrees as the baseline vector's angle minus the current vector's angle: a
        // baseline of (1, 0) and a current vector of (0, 1) give 0 minus 90, so -90.
        return (float) ((Math.atan2(prevVectorY, prevVectorX) - Math
                .atan2(currVectorY, currVectorX)) * 180.0 / Math.PI);
    }

    public interface OnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector);

        public boolean onRotateBegin(RotateGestureDetector detector);

        public void onRotateEnd(RotateGestureDetector detector);
    }

    public static class SimpleOnRotateGestureListener implements
            OnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Returning false keeps the first event as the baseline, so getRotation reports the
            // total turn since the gesture began.
            return false;
        }

        @Override
        public boolean onRotateBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotateGestureDetector detector) {
            // Do nothing, overridden implementation may be used
        }
    }
}
