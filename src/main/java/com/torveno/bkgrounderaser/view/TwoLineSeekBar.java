/*
 * A horizontal slider view that holds a stepped value within min..max, draws a full-width base
 * line plus a coloured segment between the default value and the current value, and turns touch
 * positions into values. setSeekLength sets the range, step and default and resets the value to
 * the default. setValue and touches both go through clamp, which rounds to the step grid counted
 * from min and then limits to the range. left() and right() give the pixel span, inset by the
 * thumb radius, that both drawing (xOf) and touch mapping use. A drag notifies the listener only
 * when the snapped value actually changes, while a lift or cancel always reports the final value.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torveno.bkgrounderaser.R;

/**
 * Horizontal slider drawn as two lines: a grey base line over the whole range and a coloured line
 * from the default value to the thumb, so a two-sided range such as -100..100 grows either way
 * from its default. Values move in whole steps.
 */
public class TwoLineSeekBar extends View {

    /**
     * Told of every value change made by a drag, and of the value when the finger lifts.
     */
    public interface OnSeekChangeListener {
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Thumb radius in pixels (8dp). It also insets both ends of the track, so the thumb circle
     * stays inside the padding at min and max.
     */
    private final float thumbRadius;
    private float min = 0;
    private float max = 100;
    private float defaultValue = 0;
    private float step = 1;
    private float value = 0;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 8 * density;
        basePaint.setColor(0xFFCCCCCC);
        basePaint.setStrokeWidth(2 * density);
        basePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(ContextCompat.getColor(context, R.color.app_green));
        linePaint.setStrokeWidth(3 * density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the range, the default value (where the coloured line starts) and the step, and moves
     * the thumb to the default.
     */
    public void setSeekLength(int min, int max, int defaultValue, float step) {
        this.min = min;
        // Keeps max at least one above min so xOf and the touch mapping never divide by zero;
        // setSeekLength(5, 3, ...) gives the range 5..6.
        this.max = Math.max(min + 1, max);
        // A zero or negative step falls back to 1, because clamp divides by it.
        this.step = step > 0 ? step : 1;
        // The default is snapped and limited like any value, so the coloured line always starts on
        // a step inside the range.
        this.defaultValue = clamp(defaultValue);
        this.value = this.defaultValue;
        invalidate();
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setValue(float value) {
        this.value = clamp(value);
        invalidate();
    }

    private float clamp(float v) {
        // Rounds to the nearest step counted from min, then limits to the range. With min -100 and
        // step 5, v 12 gives (12 + 100) / 5 = 22.4, which rounds to 22, so the result is -100 +
        // 110 = 10.
        float stepped = min + Math.round((v - min) / step) * step;
        return Math.max(min, Math.min(max, stepped));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float v) {
        return left() + (right() - left()) * (v - min) / (max - min);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for three thumb radii plus padding, which is 24dp at the 8dp radius, leaving room
        // for the thumb's full diameter.
        int h = (int) (thumbRadius * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing while the width cannot hold two thumb radii plus padding, for example
        // before the first layout.
        if (right() <= left()) {
            return;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        canvas.drawLine(left(), cy, right(), cy, basePaint);
        canvas.drawLine(xOf(defaultValue), cy, xOf(value), cy, linePaint);
        // A small dot marking the default, with a radius of twice the base stroke (4dp).
        canvas.drawCircle(xOf(defaultValue), cy, basePaint.getStrokeWidth() * 2, linePaint);
        canvas.drawCircle(xOf(value), cy, thumbRadius, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The span check also keeps the touch mapping from dividing by a zero or negative width.
        if (!isEnabled() || right() <= left()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture once it has started on
                    // this bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // fall through: a tap also moves the thumb
            case MotionEvent.ACTION_MOVE:
                // Inverts xOf to turn x into a value, then snaps it. Touches past either end clamp
                // to min or max.
                float v = clamp(min + (event.getX() - left()) / (right() - left()) * (max - min));
                // Only a real change redraws and notifies, so moving within half a step produces
                // no callbacks.
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) {
                        listener.onSeekChanged(value, step);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The stop is reported even when the drag changed nothing, and it carries the
                // current value.
                if (listener != null) {
                    listener.onSeekStopped(value, step);
                }
                return true;
            default:
                return true;
        }
    }
}
