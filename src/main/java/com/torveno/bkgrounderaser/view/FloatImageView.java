/*
 * Draws a shadow drawable over a centred rectangle fitted to an image size given in dp.
 * setImageSize stores the size, marks the layout dirty and invalidates; onDraw then runs
 * updateBounds, which rebuilds imageBounds only when dirty and passes it to the shadow. Only
 * shadowDrawable is painted, not the superclass image.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class FloatImageView extends AppCompatImageView {

    protected Rect imageBounds = new Rect();
    private float imageWidth;
    private float imageHeight;
    /**
     * Bounds are recomputed only while this is true; it starts true so the first draw computes
     * them.
     */
    protected boolean layoutDirty = true;
    protected float aspectRatio = 0.0f;
    private FloatShadowDrawable shadowDrawable;

    public FloatImageView(Context context) {
        super(context);
        initDrawable(context);
    }

    public FloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable(context);
    }

    public FloatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable(context);
    }

    private void initDrawable(Context context) {
        shadowDrawable = new FloatShadowDrawable(context);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        updateBounds();
        shadowDrawable.draw(canvas);
    }

    public void setImageSize(float width, float height) {
        imageWidth = width;
        imageHeight = height;

        layoutDirty = true;
        invalidate();
    }

    protected void updateBounds() {
        if (layoutDirty) {
            aspectRatio = imageWidth / imageHeight;
            float density = getContext().getResources().getDisplayMetrics().density;
            int dw = getWidth();
            int intrinsicWidth = (int) (imageWidth * density+0.5f);
            dw = Math.min(dw, intrinsicWidth);
            int dh = (int) (dw / aspectRatio);
            if (aspectRatio < 1.0f) {
                dh = getHeight();
                dh = Math.min(dh, (int) (imageHeight * density+0.5f));
                dw = (int) (dh * aspectRatio);
            }
            int vw = getWidth() - dw;
            int vh = getHeight() - dh;
            final int transX = vw / 2;
            final int transY = vh / 2;

            // Example at density 2 in a 1080x1920 view with a 100x50 dp image: the draw size
            // starts at 200x100, both below the view, and since the width is larger it grows to
            // 1080x540; neither clamp applies, so left is 0 and top is 690, giving the rectangle
            // (0, 690, 1080, 1230).
            int drawWidth = dpToPx(getContext(), imageWidth);
            int drawHeight = dpToPx(getContext(), imageHeight);
            if (drawWidth < getWidth() && drawHeight < getHeight()) {
                //都小于按比例放大
                if (drawWidth > drawHeight) {
                    drawWidth = getWidth();
                    drawHeight = (int) (imageHeight * drawWidth / imageWidth);
                } else {
                    drawHeight = getHeight();
                    drawWidth = (int) (imageWidth * drawHeight / imageHeight);
                }
            }
            // These two clamps keep the rectangle inside the view after the scale-up or when the
            // image is already larger, each re-deriving the other side from the image's
            // width-to-height ratio.
            if (drawWidth > getWidth()) {
                drawWidth = getWidth();
                drawHeight = (int) (imageHeight * drawWidth / imageWidth);
            }
            if (drawHeight > getHeight()) {
                drawHeight = getHeight();
                drawWidth = (int) (imageWidth * drawHeight / imageHeight);
            }

            int left = (getWidth() - drawWidth) / 2;
            int top = (getHeight() - drawHeight) / 2;

            imageBounds.set(left, top, left + drawWidth, top + drawHeight);
            layoutDirty = false;
        }
        shadowDrawable.setBounds(imageBounds);
    }

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel, so 10.6 px gives
     * 11.
     */
    public int dpToPx(Context ctx, float inDp) {
        float px = inDp * ctx.getResources().getDisplayMetrics().density;
        return (int) (px + 0.5f);
    }
}
