// Stand-in for the yuzhentao sticker library (not served on Maven Central): an overlay that holds
// bitmap stickers the user drags, scales and rotates (corner handle or two fingers) and deletes
// (corner cross), and hands back each sticker's bitmap and view matrix.
package com.yuzhentao.sticker.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class StickerView extends View {

    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int HANDLE = 2;
    private static final int PINCH = 3;

    private final LinkedHashMap<Integer, StickerBitmap> bank = new LinkedHashMap<>();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private int nextId;
    private Integer selectedId;
    private int touchMode = NONE;
    private float lastX, lastY;
    private float startDistance, startAngle;
    private final Matrix startMatrix = new Matrix();

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    /**
     * Adds a sticker in the middle of the view, its longer side half the view's shorter side, and
     * selects it.
     */
    public void addSticker(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        Matrix matrix = new Matrix();
        if (getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
            matrix.postScale(scale, scale);
            matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f,
                    (getHeight() - bitmap.getHeight() * scale) / 2f);
        }
        int id = nextId++;
        bank.put(id, new StickerBitmap(bitmap, matrix));
        selectedId = id;
        invalidate();
    }

    /**
     * The stickers by id, in the order they were added (bottom to top).
     */
    public LinkedHashMap<Integer, StickerBitmap> getBank() {
        return bank;
    }

    private float[] corners(StickerBitmap s) {
        float w = s.bitmap.getWidth();
        float h = s.bitmap.getHeight();
        float[] pts = {0, 0, w, 0, w, h, 0, h};
        s.matrix.mapPoints(pts);
        return pts;
    }

    private boolean contains(StickerBitmap s, float x, float y) {
        Matrix inverse = new Matrix();
        if (!s.matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= s.bitmap.getWidth() && p[1] <= s.bitmap.getHeight();
    }

    private static boolean near(float x, float y, float px, float py, float r) {
        return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
    }

    private float[] centre(StickerBitmap s) {
        float[] c = {s.bitmap.getWidth() / 2f, s.bitmap.getHeight() / 2f};
        s.matrix.mapPoints(c);
        return c;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerBitmap s : bank.values()) {
            if (s.bitmap != null && !s.bitmap.isRecycled()) {
                canvas.drawBitmap(s.bitmap, s.matrix, null);
            }
        }
        StickerBitmap selected = selectedId == null ? null : bank.get(selectedId);
        if (selected == null || selected.bitmap == null || selected.bitmap.isRecycled()) {
            return;
        }
        float[] p = corners(selected);
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            canvas.drawLine(p[i * 2], p[i * 2 + 1], p[j * 2], p[j * 2 + 1], framePaint);
        }
        // delete cross at the top-left corner, scale/rotate handle at the bottom-right one
        float r = handleRadius;
        canvas.drawCircle(p[0], p[1], r, handlePaint);
        canvas.drawLine(p[0] - r / 2, p[1] - r / 2, p[0] + r / 2, p[1] + r / 2, markPaint);
        canvas.drawLine(p[0] - r / 2, p[1] + r / 2, p[0] + r / 2, p[1] - r / 2, markPaint);
        canvas.drawCircle(p[4], p[5], r, handlePaint);
        canvas.drawCircle(p[4], p[5], r / 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event.getX(), event.getY());
            case MotionEvent.ACTION_POINTER_DOWN:
                StickerBitmap s = selectedId == null ? null : bank.get(selectedId);
                if (s != null && event.getPointerCount() >= 2) {
                    touchMode = PINCH;
                    startMatrix.set(s.matrix);
                    startDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    startAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return true;
        }
    }

    private boolean onDown(float x, float y) {
        lastX = x;
        lastY = y;
        StickerBitmap selected = selectedId == null ? null : bank.get(selectedId);
        if (selected != null) {
            float[] p = corners(selected);
            if (near(x, y, p[0], p[1], handleRadius * 1.5f)) {
                bank.remove(selectedId);
                selectedId = null;
                touchMode = NONE;
                invalidate();
                return true;
            }
            if (near(x, y, p[4], p[5], handleRadius * 1.5f)) {
                touchMode = HANDLE;
                float[] c = centre(selected);
                startMatrix.set(selected.matrix);
                startDistance = distance(c[0], c[1], x, y);
                startAngle = angle(c[0], c[1], x, y);
                return true;
            }
        }
        // the topmost sticker under the finger
        List<Integer> ids = new ArrayList<>(bank.keySet());
        for (int i = ids.size() - 1; i >= 0; i--) {
            StickerBitmap s = bank.get(ids.get(i));
            if (s != null && s.bitmap != null && contains(s, x, y)) {
                selectedId = ids.get(i);
                touchMode = MOVE;
                invalidate();
                return true;
            }
        }
        // a touch on no sticker drops the selection and goes to the views below
        if (selectedId != null) {
            selectedId = null;
            invalidate();
        }
        touchMode = NONE;
        return false;
    }

    private void onMove(MotionEvent event) {
        StickerBitmap s = selectedId == null ? null : bank.get(selectedId);
        if (s == null) {
            return;
        }
        float x = event.getX();
        float y = event.getY();
        if (touchMode == MOVE) {
            s.matrix.postTranslate(x - lastX, y - lastY);
        } else if (touchMode == HANDLE) {
            float[] c = centre(s);
            transform(s, startMatrix, c[0], c[1],
                    distance(c[0], c[1], x, y), angle(c[0], c[1], x, y));
        } else if (touchMode == PINCH && event.getPointerCount() >= 2) {
            float[] c = centre(s);
            transform(s, startMatrix, c[0], c[1],
                    distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                    angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
        }
        lastX = x;
        lastY = y;
        invalidate();
    }

    /**
     * Sets the sticker to its matrix at gesture start, scaled by distance / startDistance and
     * turned by angle - startAngle about its centre.
     */
    private void transform(StickerBitmap s, Matrix start, float cx, float cy, float distance, float angle) {
        if (startDistance <= 0) {
            return;
        }
        float scale = distance / startDistance;
        s.matrix.set(start);
        s.matrix.postScale(scale, scale, cx, cy);
        s.matrix.postRotate(angle - startAngle, cx, cy);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
