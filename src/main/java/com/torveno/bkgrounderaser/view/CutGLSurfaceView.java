package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * One layer of the add-background screen: the background picture, or the cut-out above it. It
 * shows its picture fitted and renders a filter config on it (see {@link ImageGLSurfaceView});
 * where the picture leaves room or is transparent, the layer below shows through. The cut-out
 * layer is movable: one finger moves it, two fingers scale it about their focus.
 */
public class CutGLSurfaceView extends ImageGLSurfaceView {

    /**
     * Where a movable picture sits in the view; null while the picture is shown fitted.
     */
    private Matrix layerMatrix;
    /**
     * False until the movable picture got its first, fitted place (the view needs its size).
     */
    private boolean placed;
    private final Paint layerPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public CutGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDisplayMode(DisplayMode.DISPLAY_ASPECT_FIT);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                layerMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Shows the bitmap as the movable layer; it starts fitted in the view. The filter stays.
     */
    public void setLayerBitmap(Bitmap bmp) {
        setImageBitmap(bmp);
        layerMatrix = new Matrix();
        placed = false;
    }

    /**
     * The place of the movable picture in the view, fitted on first use.
     */
    private Matrix getLayerMatrix(Bitmap picture) {
        if (!placed && getWidth() > 0 && getHeight() > 0) {
            layerMatrix.setRectToRect(new RectF(0, 0, picture.getWidth(), picture.getHeight()),
                    new RectF(getDrawRect(picture.getWidth(), picture.getHeight())), Matrix.ScaleToFit.FILL);
            placed = true;
        }
        return layerMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layerMatrix == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    layerMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The finger left down goes on moving the layer from where it is.
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (layerMatrix == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap result = mImageHandler.getResultBitmap();
        if (result == null || result.isRecycled()) {
            return;
        }
        canvas.drawBitmap(result, getLayerMatrix(result), layerPaint);
    }

    /**
     * This layer's rendered picture at its own size, with the given movable layer drawn over it
     * where it shows on screen (both views lie over each other at the same size); what lies
     * outside this picture is cut off. Null without a picture. Main thread.
     */
    public Bitmap getCompositeBitmap(CutGLSurfaceView layer) {
        Bitmap background = mImageHandler.getResultBitmap();
        if (background == null || background.isRecycled()) {
            return null;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap top = layer.mImageHandler.getResultBitmap();
        if (top != null && !top.isRecycled() && layer.layerMatrix != null) {
            RectF rect = new RectF(getDrawRect(background.getWidth(), background.getHeight()));
            Matrix matrix = new Matrix(layer.getLayerMatrix(top));
            matrix.postTranslate(-rect.left, -rect.top);
            matrix.postScale(background.getWidth() / rect.width(), background.getHeight() / rect.height());
            new Canvas(result).drawBitmap(top, matrix, layerPaint);
        }
        return result;
    }
}
