package com.torveno.bkgrounderaser.graffiti;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One stroke of a GraffitiView in picture coordinates, so it can be drawn again at picture size
 * for undo and for the cut-out mask. It is a colour line (with an optional glow), a row of texture
 * stamps, or an eraser line that either clears or paints the eraser picture.
 */
public class GraffitiStroke {

    /**
     * The view state the stroke was drawn in: 0 drawing, 1 restore, 2 erase, 3 magic.
     */
    final int state;
    /**
     * Line width and stamp spacing, in picture pixels.
     */
    final float width;
    /**
     * Refined mask that setMagicAlpha delivered for a magic stroke, at picture size.
     */
    Bitmap magicMask;

    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();
    private List<Bitmap> stamps;
    private float stampScale;
    private int firstStamp;
    /**
     * x, y and stamp index of every placed stamp.
     */
    private final List<float[]> stampPoints = new ArrayList<>();
    private final Matrix stampMatrix = new Matrix();
    private float lastX;
    private float lastY;
    /**
     * Distance covered since the last stamp.
     */
    private float travelled;
    private boolean moved;

    GraffitiStroke(GraffitiView.PenType pen, GraffitiView.Shape shape, int state, float width) {
        this.state = state;
        this.width = width;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
    }

    /**
     * A plain line; a non-zero shadowColor adds a glow around it.
     */
    void setColor(int color, int shadowColor) {
        paint.setColor(color);
        if (shadowColor != 0) {
            paint.setShadowLayer(Math.max(1f, width / 2f), 0, 0, shadowColor);
        }
    }

    /**
     * An eraser line: it paints the shader's picture over what is below, or clears it when there
     * is no shader.
     */
    void setEraser(Shader shader) {
        if (shader != null) {
            paint.setShader(shader);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    /**
     * Texture stamps every width pixels: first is the first stamp, the rest are picked at random
     * from bitmaps; each is drawn at scale times its own size.
     */
    void setStamps(List<Bitmap> bitmaps, Bitmap first, float scale) {
        stamps = new ArrayList<>(bitmaps);
        if (!stamps.contains(first)) {
            stamps.add(first);
        }
        stampScale = scale;
        firstStamp = stamps.indexOf(first);
    }

    void moveTo(float x, float y) {
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        if (stamps != null) {
            stampPoints.add(new float[]{x, y, firstStamp});
        }
    }

    void lineTo(float x, float y) {
        if (stamps != null) {
            float dx = x - lastX;
            float dy = y - lastY;
            float length = (float) Math.hypot(dx, dy);
            float spacing = Math.max(1f, width);
            float pos = spacing - travelled;
            while (pos <= length) {
                stampPoints.add(new float[]{lastX + dx * pos / length, lastY + dy * pos / length,
                        random.nextInt(stamps.size())});
                pos += spacing;
            }
            travelled = length - (pos - spacing);
        }
        // Smooths the line through the midpoints of the touch points.
        path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
        lastX = x;
        lastY = y;
        moved = true;
    }

    /**
     * Ends the line at the last touch point; a tap without moving becomes a dot.
     */
    void finish() {
        path.lineTo(moved ? lastX : lastX + 0.01f, lastY);
    }

    void draw(Canvas canvas) {
        if (stamps == null) {
            canvas.drawPath(path, paint);
            return;
        }
        for (float[] point : stampPoints) {
            Bitmap stamp = stamps.get((int) point[2]);
            stampMatrix.setTranslate(-stamp.getWidth() / 2f, -stamp.getHeight() / 2f);
            stampMatrix.postScale(stampScale, stampScale);
            stampMatrix.postTranslate(point[0], point[1]);
            canvas.drawBitmap(stamp, stampMatrix, paint);
        }
    }

    /**
     * Draws only the line's outline with maskPaint, at this stroke's width.
     */
    void drawPath(Canvas canvas, Paint maskPaint) {
        maskPaint.setStrokeWidth(width);
        canvas.drawPath(path, maskPaint);
    }
}
