package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The edit tools' picture view: shows the picture fitted and renders the filter config on it
 * (see {@link ImageGLSurfaceView}). Touches go to the {@link OnTouchCallback} when one is set.
 * One name each: {@code getResultBitmap} for the result, {@code release} to free,
 * {@code setFilterIntensityForIndex} for a step's intensity, {@code setImageBitmap} to change the
 * picture (the filter stays).
 */
public class EditGLSurfaceView extends ImageGLSurfaceView {

    /**
     * Fired when the surface is ready for a picture and a filter.
     */
    public interface SurfaceCreatedCallback extends OnSurfaceCreatedCallback {
    }

    /**
     * Gets every touch on the view; its answer is the view's.
     */
    public interface OnTouchCallback {
        boolean onTouch(MotionEvent event);
    }

    private OnTouchCallback onTouchCallback;

    public EditGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchCallback(OnTouchCallback callback) {
        onTouchCallback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onTouchCallback != null) {
            return onTouchCallback.onTouch(event);
        }
        return super.onTouchEvent(event);
    }
}
