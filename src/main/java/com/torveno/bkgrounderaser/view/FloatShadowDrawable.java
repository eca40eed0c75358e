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
 * Window for FloatImageView: shades the canvas outside its bounds and draws a thin white frame on
 * the bounds, so whatever lies under the view shows clearly only where the image will be kept.
 */
public class FloatShadowDrawable extends Drawable {

    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect clip = new Rect();

    public FloatShadowDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(Math.max(1, density));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        if (r.isEmpty() || !canvas.getClipBounds(clip)) {
            return;
        }
        // Four bands around the bounds: above, below, left and right of it.
        canvas.drawRect(clip.left, clip.top, clip.right, r.top, shadePaint);
        canvas.drawRect(clip.left, r.bottom, clip.right, clip.bottom, shadePaint);
        canvas.drawRect(clip.left, r.top, r.left, r.bottom, shadePaint);
        canvas.drawRect(r.right, r.top, clip.right, r.bottom, shadePaint);
        canvas.drawRect(r, framePaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadePaint.setAlpha(alpha * 0x99 / 255);
        framePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shadePaint.setColorFilter(colorFilter);
        framePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
