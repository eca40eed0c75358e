package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.torveno.bkgrounderaser.key.Constants;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * The fusion view: the background (cache slot 0) rendered with a blend filter whose texture is the
 * foreground (slot 1) laid over the background with its ratio kept. Dragging and pinching move and
 * scale the foreground; each change hands a Matrix in foreground-bitmap space (the foreground
 * drawn into a canvas of its own size) to the {@link BlendRenderCallback}.
 */
public class CustomImageGLSurfaceView extends ImageGLSurfaceView {

    public interface BlendRenderCallback {
        void onMatrixChanged(Matrix matrix);
    }

    private BlendRenderCallback blendRenderCallback;
    private float positionX = Float.NaN;
    private float positionY = Float.NaN;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float lastX, lastY;
    private float pinchStartDistance;
    private float pinchStartScaleX, pinchStartScaleY;

    public CustomImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlendSetRenderCallback(BlendRenderCallback callback) {
        blendRenderCallback = callback;
    }

    /**
     * Where the foreground's centre goes, in foreground-bitmap pixels.
     */
    public void setForegroundPosition(float x, float y) {
        positionX = x;
        positionY = y;
    }

    public void setForegroundScale(float sx, float sy) {
        scaleX = sx;
        scaleY = sy;
    }

    /**
     * Hands the current foreground matrix to the callback.
     */
    public void applyForegroundTransform() {
        Bitmap fg = Constants.bitmapCache.get(1);
        if (blendRenderCallback == null || fg == null) {
            return;
        }
        float cx = fg.getWidth() / 2f;
        float cy = fg.getHeight() / 2f;
        Matrix m = new Matrix();
        m.setTranslate(-cx, -cy);
        m.postScale(scaleX, scaleY);
        m.postTranslate(Float.isNaN(positionX) ? cx : positionX, Float.isNaN(positionY) ? cy : positionY);
        blendRenderCallback.onMatrixChanged(m);
    }

    /**
     * Puts the foreground back at its centre at scale 1 and hands that on.
     */
    public void reloadForeground() {
        positionX = Float.NaN;
        positionY = Float.NaN;
        scaleX = 1f;
        scaleY = 1f;
        applyForegroundTransform();
    }

    /**
     * Shows the background from cache slot 0 again and reloads the foreground.
     */
    public void reloadImages() {
        Bitmap bg = Constants.bitmapCache.get(0);
        if (bg != null && !bg.isRecycled()) {
            setImageBitmap(bg);
        }
        reloadForeground();
    }

    /**
     * Drops the blend filter; the background stays. Any thread.
     */
    public void releaseBlend() {
        mImageHandler.clearFilters();
        requestRender();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Bitmap bg = Constants.bitmapCache.get(0);
        Bitmap fg = Constants.bitmapCache.get(1);
        if (bg == null || fg == null || bg.isRecycled() || fg.isRecycled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchStartDistance = spacing(event);
                pinchStartScaleX = scaleX;
                pinchStartScaleY = scaleY;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int up = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(up);
                lastY = event.getY(up);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(positionX)) {
                    positionX = fg.getWidth() / 2f;
                    positionY = fg.getHeight() / 2f;
                }
                if (event.getPointerCount() >= 2 && pinchStartDistance > 10f) {
                    float k = spacing(event) / pinchStartDistance;
                    scaleX = Math.max(0.05f, Math.min(10f, pinchStartScaleX * k));
                    scaleY = Math.max(0.05f, Math.min(10f, pinchStartScaleY * k));
                } else if (event.getPointerCount() == 1) {
                    // View pixels to foreground-canvas pixels: the background is fitted in the
                    // view and the foreground canvas covers the background.
                    float viewScale = getDrawRect(bg.getWidth(), bg.getHeight()).width() / bg.getWidth();
                    float coverScale = Math.max(bg.getWidth() / (float) fg.getWidth(),
                            bg.getHeight() / (float) fg.getHeight());
                    float k = viewScale * coverScale;
                    if (k > 0f) {
                        positionX += (event.getX() - lastX) / k;
                        positionY += (event.getY() - lastY) / k;
                    }
                    lastX = event.getX();
                    lastY = event.getY();
                }
                applyForegroundTransform();
                break;
            default:
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
