package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Crop frame for SeniorCropImageView: a thin border around its bounds, two guide lines on each
 * axis and an L-shaped handle at every corner. The corner size is also the touch zone the view
 * tests against, so it never exceeds a third of the bounds.
 */
public class CropHandleDrawable extends Drawable {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int cornerSize;

    public CropHandleDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        cornerSize = (int) (24 * density + 0.5f);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(Math.max(1, density));
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStrokeWidth(3 * density);
    }

    /**
     * Width of each corner handle in pixels, capped at a third of the bounds' width.
     */
    public int getCornerWidth() {
        return Math.min(cornerSize, Math.max(1, getBounds().width() / 3));
    }

    /**
     * Height of each corner handle in pixels, capped at a third of the bounds' height.
     */
    public int getCornerHeight() {
        return Math.min(cornerSize, Math.max(1, getBounds().height() / 3));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (r.isEmpty()) {
            return;
        }
        canvas.drawRect(r, linePaint);
        float thirdW = r.width() / 3f;
        float thirdH = r.height() / 3f;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(r.left + thirdW * i, r.top, r.left + thirdW * i, r.bottom, linePaint);
            canvas.drawLine(r.left, r.top + thirdH * i, r.right, r.top + thirdH * i, linePaint);
        }
        float cw = getCornerWidth();
        float ch = getCornerHeight();
        float inset = cornerPaint.getStrokeWidth() / 2;
        float l = r.left + inset, t = r.top + inset, rt = r.right - inset, b = r.bottom - inset;
        canvas.drawLine(l, t, l + cw, t, cornerPaint);
        canvas.drawLine(l, t, l, t + ch, cornerPaint);
        canvas.drawLine(rt, t, rt - cw, t, cornerPaint);
        canvas.drawLine(rt, t, rt, t + ch, cornerPaint);
        canvas.drawLine(l, b, l + cw, b, cornerPaint);
        canvas.drawLine(l, b, l, b - ch, cornerPaint);
        canvas.drawLine(rt, b, rt - cw, b, cornerPaint);
        canvas.drawLine(rt, b, rt, b - ch, cornerPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        linePaint.setAlpha(alpha);
        cornerPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        linePaint.setColorFilter(colorFilter);
        cornerPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
