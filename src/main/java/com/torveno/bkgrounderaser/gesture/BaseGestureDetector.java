/*
 * Holds the shared event state for gesture detectors. onTouchEvent strips the pointer index from
 * the action and passes it to the subclass's start or in-progress handler, depending on
 * inProgress. updateStateByEvent keeps a copy of the latest event and derives time and pressure
 * values against the stored previous event. resetState recycles both copies and ends the gesture.
 */
package com.torveno.bkgrounderaser.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {
    protected final Context context;
    protected boolean inProgress;

    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;

    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Masking with ACTION_MASK turns pointer-specific codes into plain ACTION_POINTER_DOWN or
        // ACTION_POINTER_UP.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (!inProgress) {
            handleStartEvent(action, event);
        } else {
            handleInProgressEvent(action, event);
        }

        // Always reports the event as consumed, whatever the handlers did.
        return true;
    }

    protected void updateStateByEvent(MotionEvent event) {
        // prevEvent must already be set, since its time and pressure are read below.
        final MotionEvent prev = prevEvent;

        if (currEvent != null) {
            // The old copy is recycled before a new one is obtained, so only one pooled current
            // copy is held at a time.
            currEvent.recycle();
            currEvent = null;
        }
        currEvent = MotionEvent.obtain(event);

        timeDelta = event.getEventTime() - prev.getEventTime();

        currPressure = event.getPressure(event.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }

    protected void resetState() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    protected abstract void handleStartEvent(int action, MotionEvent event);

    protected abstract void handleInProgressEvent(int action, MotionEvent event);
}
