/*
 * Keeps the image's placement as three values, a centre, a scale and a degree, and rebuilds one
 * matrix from them whenever it draws, hit-tests or finds the corners, so gestures only ever change
 * those three values. A touch down picks one mode by testing the close cross, then the handle,
 * then the image body, and the later moves apply that mode. The handle and the pinch both go
 * through startGesture and applyGesture, which compare the distance and angle between two points.
 * setParentSize has to come before setImageBitamp for a new image to be fitted.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Overlay image laid over the editing canvas. One finger drags it, two fingers or the corner
 * handle scale and turn it about its centre, and the corner cross calls the close listener. Its
 * scale is screen pixels per bitmap pixel and its centre is in this view's pixels, which are the
 * parent's: {@link #getImageBitmap()} gives the image as drawn, so callers composite it at
 * {@link #getCenterPoint()}.
 */
public class SingleTouchView extends View {

    /**
     * Told when the corner cross is tapped.
     */
    public interface OnCloseListener {
        void onClose();
    }

    /**
     * The mode is chosen on touch down, switched by a second finger, read on each move and cleared
     * on up or cancel.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_HANDLE = 2;
    private static final int TOUCH_PINCH = 3;
    private static final int TOUCH_CLOSE = 4;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * On a screen with density 3 this is 36 px, and a touch counts as hitting the cross or handle
     * within 1.5 times that, which is 54 px.
     */
    private final float handleRadius;
    private Bitmap bitmap;
    /**
     * Callers only hand in and get back copies, so only this view's own drag moves this point in
     * place.
     */
    private PointF centerPoint = new PointF();
    private float scale = 1f;
    private float degree;
    /**
     * These bounds are applied through clampScale when a new image is set and during gestures;
     * changing them does not rescale the image already shown.
     */
    private float maxScale = 10f;
    private float minScale = 0.01f;
    /**
     * Both stay 0 until setParentSize is called, and then no fitting happens.
     */
    private int parentWidth, parentHeight;
    private boolean frameVisible = true;
    private boolean closeVisible = true;
    private OnCloseListener onCloseListener;

    private int touchMode = TOUCH_NONE;
    private float lastX, lastY;
    /**
     * Recorded once per gesture, so each move is measured against the start of the gesture rather
     * than adding up small per-event changes.
     */
    private float startDistance, startAngle, startScale, startDegree;

    public SingleTouchView(Context context) {
        this(context, null);
    }

    public SingleTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(Math.max(1, density));
        handlePaint.setColor(0xCC000000);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setFrameWidth(int px) {
        framePaint.setStrokeWidth(px);
        invalidate();
    }

    public void setMax_scale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setMin_scale(float minScale) {
        this.minScale = minScale;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /**
     * Size of the area the image belongs to; a new image is fitted into it.
     */
    public void setParentSize(int width, int height) {
        parentWidth = width;
        parentHeight = height;
    }

    public void setCenterPoint(PointF point) {
        centerPoint = new PointF(point.x, point.y);
        invalidate();
    }

    /**
     * Centre of the image in this view's pixels.
     */
    public PointF getCenterPoint() {
        return new PointF(centerPoint.x, centerPoint.y);
    }

    /**
     * Shows a new image, unturned and fitted into the parent size when that is known.
     */
    public void setImageBitamp(Bitmap bitmap) {
        this.bitmap = bitmap;
        degree = 0;
        scale = 1f;
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                && parentWidth > 0 && parentHeight > 0) {
            // A 2000x1000 bitmap in a 1080x1920 parent gets min(0.54, 1.92) = 0.54, so the width
            // fills the parent.
            scale = Math.min((float) parentWidth / bitmap.getWidth(), (float) parentHeight / bitmap.getHeight());
        }
        // The unfitted scale of 1 is clamped too, and the default range of 0.01 to 10 leaves it
        // unchanged.
        scale = clampScale(scale);
        invalidate();
    }

    /**
     * Shows or hides the frame with its scale/turn handle, and the close cross.
     */
    public void setControlsVisible(boolean frameVisible, boolean closeVisible) {
        this.frameVisible = frameVisible;
        this.closeVisible = closeVisible;
        invalidate();
    }

    /**
     * The image scaled and turned as it is drawn, on a transparent bitmap just large enough to
     * hold it, with the image's centre at the bitmap's centre; null without an image.
     */
    public Bitmap getImageBitmap() {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        // Same steps as updateMatrix except the last move, so the image ends up centred on the
        // origin.
        Matrix m = new Matrix();
        m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        m.postScale(scale, scale);
        m.postRotate(degree);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The turned image's axis-aligned bounds: a 100x100 bitmap at scale 2 turned 45 degrees
        // needs about 283x283.
        m.mapRect(bounds);
        // At least 1 so that createBitmap never gets a zero size.
        int width = Math.max(1, Math.round(bounds.width()));
        int height = Math.max(1, Math.round(bounds.height()));
        m.postTranslate(width / 2f, height / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, m, bitmapPaint);
        return result;
    }

    private float clampScale(float value) {
        return Math.max(minScale, Math.min(maxScale, value));
    }

    /**
     * The order matters: the bitmap's centre goes to the origin first, so scaling and turning
     * leave it in place, and only then does it move to centerPoint. The caller must make sure
     * bitmap is not null.
     */
    private void updateMatrix() {
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        matrix.postTranslate(centerPoint.x, centerPoint.y);
    }

    /**
     * Corners in view pixels: top-left, top-right, bottom-right, bottom-left.
     */
    private float[] corners() {
        updateMatrix();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(pts);
        return pts;
    }

    /**
     * Mapping the touch back into bitmap pixels tests the image's real turned outline, not its
     * bounding box. Inverting fails only for a singular matrix, such as a zero scale, and then
     * nothing counts as inside.
     */
    private boolean contains(float x, float y) {
        updateMatrix();
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        // Pairs 0,1 are the top-left corner, where the cross sits, and 4,5 are the bottom-right
        // corner, where the handle sits.
        float[] p = corners();
        float r = handleRadius;
        if (frameVisible) {
            for (int i = 0; i < 4; i++) {
                // Wrapping j back to 0 lets the fourth line close the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], framePaint);
            }
            canvas.drawCircle(p[4], p[5], r, handlePaint);
            canvas.drawCircle(p[4], p[5], r / 2, markPaint);
        }
        if (closeVisible) {
            canvas.drawCircle(p[0], p[1], r, handlePaint);
            canvas.drawLine(p[0] - r / 2, p[1] - r / 2, p[0] + r / 2, p[1] + r / 2, markPaint);
            canvas.drawLine(p[0] - r / 2, p[1] + r / 2, p[0] + r / 2, p[1] - r / 2, markPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                float[] p = corners();
                float reach = handleRadius * 1.5f;
                // The cross is tested first, so it wins where it overlaps the handle or the body;
                // a hidden control is never hit.
                if (closeVisible && near(x, y, p[0], p[1], reach)) {
                    touchMode = TOUCH_CLOSE;
                } else if (frameVisible && near(x, y, p[4], p[5], reach)) {
                    touchMode = TOUCH_HANDLE;
                    // The centre is the fixed first point, so dragging the handle twice as far
                    // from the centre doubles the scale, and circling it turns the image.
                    startGesture(centerPoint.x, centerPoint.y, x, y);
                } else if (contains(x, y)) {
                    touchMode = TOUCH_DRAG;
                } else {
                    touchMode = TOUCH_NONE;
                    // Returning false on down means the view gets no more events of this gesture,
                    // so touches outside the image reach whatever lies below.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // This replaces any mode, including the close mode, so lifting afterwards does
                    // not fire onClose.
                    touchMode = TOUCH_PINCH;
                    startGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_DRAG) {
                    // Moves the centre by the finger's travel since the previous event.
                    centerPoint.offset(x - lastX, y - lastY);
                } else if (touchMode == TOUCH_HANDLE) {
                    applyGesture(centerPoint.x, centerPoint.y, x, y);
                } else if (touchMode == TOUCH_PINCH && event.getPointerCount() >= 2) {
                    applyGesture(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // the remaining finger goes on dragging from where it is
                touchMode = TOUCH_DRAG;
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
                // Close fires on release rather than on touch down, and only if the mode was still
                // the close mode.
                if (touchMode == TOUCH_CLOSE && onCloseListener != null) {
                    onCloseListener.onClose();
                }
                touchMode = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                return true;
            default:
                return true;
        }
    }

    private void startGesture(float x1, float y1, float x2, float y2) {
        // For points (0,0) and (100,0) this gives a distance of 100 and an angle of 0. If a later
        // move has them at (0,0) and (0,150), applyGesture sets the scale to 1.5 times startScale
        // and adds 90 degrees.
        startDistance = (float) Math.hypot(x2 - x1, y2 - y1);
        startAngle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        startScale = scale;
        startDegree = degree;
    }

    /**
     * Scales by the change of distance between the two points and turns by the change of their
     * angle, both since the gesture started.
     */
    private void applyGesture(float x1, float y1, float x2, float y2) {
        // The distance is 0 when both points coincide, for example when the handle sits exactly on
        // the centre; skipping that case avoids dividing by zero.
        if (startDistance <= 0) {
            return;
        }
        float distance = (float) Math.hypot(x2 - x1, y2 - y1);
        float angle = (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        scale = clampScale(startScale * distance / startDistance);
        degree = startDegree + angle - startAngle;
    }

    private static boolean near(float x, float y, float px, float py, float r) {
        // Comparing squared distances avoids a square root; a point exactly r away still counts as
        // near.
        return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
    }
}
