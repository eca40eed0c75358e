// Stand-in for the image view of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): a plain View (no GL here) that renders the config chain on the CPU and shows the
// result fitted; the surface-created and result callbacks are posted on the main looper.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;

public class ImageGLSurfaceView extends View {

    public enum DisplayMode {
        DISPLAY_SCALE_TO_FILL,
        DISPLAY_ASPECT_FILL,
        DISPLAY_ASPECT_FIT
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bmp);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    protected final CGEImageHandler mImageHandler = new CGEImageHandler();
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected DisplayMode mDisplayMode = DisplayMode.DISPLAY_SCALE_TO_FILL;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF drawRect = new RectF();
    private OnSurfaceCreatedCallback surfaceCreatedCallback;
    private volatile boolean surfaceCreated;
    private volatile boolean paused;

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called (posted) when the surface comes up: on attach, on onResume after onPause, or now if
     * it is already up.
     */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        surfaceCreatedCallback = callback;
        if (surfaceCreated) {
            postSurfaceCreated();
        }
    }

    public void setDisplayMode(DisplayMode mode) {
        mDisplayMode = mode;
        requestRender();
    }

    /**
     * Shows a copy of the bitmap as the source image; the current filter stays.
     */
    public void setImageBitmap(Bitmap bmp) {
        mImageHandler.setImage(bmp);
        requestRender();
    }

    public void setFilterWithConfig(String config) {
        mImageHandler.setFilterWithConfig(config);
        requestRender();
    }

    /**
     * Sets the intensity of step index of the config (what it means per step: CGEFilterChain).
     */
    public void setFilterIntensityForIndex(float intensity, int index) {
        setFilterIntensityForIndex(intensity, index, true);
    }

    public void setFilterIntensityForIndex(float intensity, int index, boolean shouldProcess) {
        mImageHandler.setFilterIntensityAtIndex(intensity, index);
        if (shouldProcess) {
            requestRender();
        }
    }

    /**
     * Renders the image at its full size and hands a copy to the callback on the main looper
     * (null when there is no image).
     */
    public void getResultBitmap(final QueryResultBitmapCallback callback) {
        Bitmap result = mImageHandler.getResultBitmap();
        final Bitmap copy = result == null || result.isRecycled() ? null : result.copy(Bitmap.Config.ARGB_8888, false);
        mainHandler.post(() -> callback.get(copy));
    }

    public CGEImageHandler getImageHandler() {
        return mImageHandler;
    }

    /**
     * Drops the image and the filters.
     */
    public void release() {
        mImageHandler.release();
        requestRender();
    }

    /**
     * Runs the event on the main looper, the render thread of this view.
     */
    public void queueEvent(Runnable event) {
        mainHandler.post(event);
    }

    /**
     * Redraws; the result is rendered again on draw when anything changed. Any thread.
     */
    public void requestRender() {
        postInvalidate();
    }

    /**
     * There is no GL surface; the callers' holder argument is this null.
     */
    public SurfaceHolder getHolder() {
        return null;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceCreated = false;
    }

    /**
     * The surface goes away until onResume. Any thread.
     */
    public void onPause() {
        paused = true;
        surfaceCreated = false;
    }

    /**
     * Brings the surface back (and fires the callback) after onPause, while attached.
     */
    public void onResume() {
        paused = false;
        if (isAttachedToWindow() && !surfaceCreated) {
            surfaceCreated = true;
            postSurfaceCreated();
        }
    }

    private void postSurfaceCreated() {
        mainHandler.post(() -> {
            if (surfaceCreated && surfaceCreatedCallback != null) {
                surfaceCreatedCallback.surfaceCreated();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused && !surfaceCreated) {
            surfaceCreated = true;
            postSurfaceCreated();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        surfaceCreated = false;
        super.onDetachedFromWindow();
    }

    /**
     * The rectangle the image of size w x h takes in the view under the display mode.
     */
    protected RectF getDrawRect(int w, int h) {
        float vw = getWidth();
        float vh = getHeight();
        if (mDisplayMode == DisplayMode.DISPLAY_SCALE_TO_FILL || w <= 0 || h <= 0) {
            drawRect.set(0, 0, vw, vh);
        } else {
            float k = mDisplayMode == DisplayMode.DISPLAY_ASPECT_FIT
                    ? Math.min(vw / w, vh / h) : Math.max(vw / w, vh / h);
            drawRect.set((vw - w * k) / 2f, (vh - h * k) / 2f, (vw + w * k) / 2f, (vh + h * k) / 2f);
        }
        return drawRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!surfaceCreated) {
            return;
        }
        Bitmap result = mImageHandler.getResultBitmap();
        if (result == null || result.isRecycled()) {
            return;
        }
        canvas.drawBitmap(result, null, getDrawRect(result.getWidth(), result.getHeight()), paint);
    }
}
