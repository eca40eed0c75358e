// Stand-in for the yuzhentao sticker library (not served on Maven Central): a full-size overlay that
// draws one line of text at a position with a scale and a rotation; the user drags it, scales and
// turns it with the corner handle, deletes it with the corner cross, and it can draw itself onto any
// canvas for saving.
package com.yuzhentao.sticker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yuzhentao.sticker.listener.OnStickerSelectedListener;

public class TextStickerView extends View {

    /** Not selected: no frame, and touches outside the text pass on. */
    public static final int IDLE_MODE = 2;
    /** Selected, or being dragged. */
    public static final int MOVE_MODE = 3;
    /** Being scaled and turned by the corner handle. */
    public static final int ROTATE_MODE = 4;
    /** A touch on the corner cross: the sticker leaves its parent when the finger lifts. */
    public static final int DELETE_MODE = 5;
    /** A tap on an already selected sticker: the text should be edited. */
    public static final int EDIT_MODE = 6;

    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 6f;

    /** Centre of the text in view pixels. */
    public float layoutX;
    public float layoutY;
    /** Rotation in degrees, clockwise, about the centre. */
    public float rotateAngle;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float handleRadius;
    private String text;
    private int textColor = -1;
    private boolean bold;
    private boolean shadow;
    private String fontName;
    private float scale = 1f;
    private int mode = MOVE_MODE;
    private float lastDownX, lastDownY;
    private boolean centreOnLayout;
    private OnStickerSelectedListener listener;

    private int touchMode = IDLE_MODE;
    private boolean wasSelected;
    private boolean moved;
    private float lastX, lastY;
    private float startDistance, startAngle, startScale, startRotate;

    public TextStickerView(Context context) {
        this(context, null);
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(Math.max(1, density));
        handlePaint.setColor(0xCC000000);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.WHITE);
        markPaint.setStrokeWidth(2 * density);
    }

    public void setOnSelectedListener(OnStickerSelectedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /**
     * Sets the colour by hue, 0 to 360, at full saturation and value; -1 means unset and is black.
     */
    public void setTextColor(int hue) {
        textColor = hue;
        textPaint.setColor(hue < 0 ? Color.BLACK : Color.HSVToColor(new float[]{hue, 1f, 1f}));
        invalidate();
    }

    /**
     * The hue, or -1 when none was set.
     */
    public int getTextColor() {
        return textColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
        textPaint.setFakeBoldText(bold);
        invalidate();
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Turns the drop shadow on or off; its colour is a dark shade of the current text colour.
     */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        if (shadow) {
            int c = textPaint.getColor();
            int shade = Color.argb(0xCC, Color.red(c) * 2 / 5, Color.green(c) * 2 / 5, Color.blue(c) * 2 / 5);
            textPaint.setShadowLayer(3 * density, 2 * density, 2 * density, shade);
        } else {
            textPaint.clearShadowLayer();
        }
        invalidate();
    }

    public boolean isShadow() {
        return shadow;
    }

    /**
     * Sets the font; null is the default one.
     */
    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontName() {
        return fontName;
    }

    /**
     * IDLE_MODE hides the frame; the other modes show it.
     */
    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public float getScale() {
        return scale;
    }

    /**
     * Centres the text on the event's point, or on the view's centre for null (once it is laid
     * out).
     */
    public void setXY(MotionEvent e) {
        if (e != null) {
            layoutX = e.getX();
            layoutY = e.getY();
            centreOnLayout = false;
        } else if (getWidth() > 0 && getHeight() > 0) {
            layoutX = getWidth() / 2f;
            layoutY = getHeight() / 2f;
            centreOnLayout = false;
        } else {
            centreOnLayout = true;
        }
        invalidate();
    }

    /**
     * Where the last touch that landed on this sticker went down.
     */
    public float getLastDownX() {
        return lastDownX;
    }

    public float getLastDownY() {
        return lastDownY;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (centreOnLayout && w > 0 && h > 0) {
            layoutX = w / 2f;
            layoutY = h / 2f;
            centreOnLayout = false;
        }
    }

    /**
     * Draws the text centred on (x, y), scaled and turned by the given degrees, without the frame.
     */
    public void drawText(Canvas canvas, float x, float y, float scale, float rotate) {
        if (text == null || text.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.translate(x, y);
        canvas.rotate(rotate);
        canvas.scale(scale, scale);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, 0, -(fm.ascent + fm.descent) / 2, textPaint);
        canvas.restore();
    }

    /**
     * The frame around the unscaled, unturned text, centred on the origin.
     */
    private RectF frame() {
        float w = text == null ? 0 : textPaint.measureText(text);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        float pad = 8 * density;
        return new RectF(-w / 2 - pad, -h / 2 - pad, w / 2 + pad, h / 2 + pad);
    }

    /**
     * Maps a point of the unscaled frame to view pixels.
     */
    private float[] toView(float fx, float fy) {
        double rad = Math.toRadians(rotateAngle);
        float sx = fx * scale;
        float sy = fy * scale;
        return new float[]{
                (float) (layoutX + sx * Math.cos(rad) - sy * Math.sin(rad)),
                (float) (layoutY + sx * Math.sin(rad) + sy * Math.cos(rad))};
    }

    private boolean hitsText(float x, float y) {
        double rad = Math.toRadians(-rotateAngle);
        float dx = x - layoutX;
        float dy = y - layoutY;
        float fx = (float) (dx * Math.cos(rad) - dy * Math.sin(rad)) / scale;
        float fy = (float) (dx * Math.sin(rad) + dy * Math.cos(rad)) / scale;
        return frame().contains(fx, fy);
    }

    private static boolean near(float x, float y, float[] p, float r) {
        return (x - p[0]) * (x - p[0]) + (y - p[1]) * (y - p[1]) <= r * r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawText(canvas, layoutX, layoutY, scale, rotateAngle);
        if (mode == IDLE_MODE || text == null || text.isEmpty()) {
            return;
        }
        RectF f = frame();
        float[] tl = toView(f.left, f.top);
        float[] tr = toView(f.right, f.top);
        float[] br = toView(f.right, f.bottom);
        float[] bl = toView(f.left, f.bottom);
        canvas.drawLine(tl[0], tl[1], tr[0], tr[1], framePaint);
        canvas.drawLine(tr[0], tr[1], br[0], br[1], framePaint);
        canvas.drawLine(br[0], br[1], bl[0], bl[1], framePaint);
        canvas.drawLine(bl[0], bl[1], tl[0], tl[1], framePaint);
        float r = handleRadius;
        canvas.drawCircle(tl[0], tl[1], r, handlePaint);
        canvas.drawLine(tl[0] - r / 2, tl[1] - r / 2, tl[0] + r / 2, tl[1] + r / 2, markPaint);
        canvas.drawLine(tl[0] - r / 2, tl[1] + r / 2, tl[0] + r / 2, tl[1] - r / 2, markPaint);
        canvas.drawCircle(br[0], br[1], r, handlePaint);
        canvas.drawCircle(br[0], br[1], r / 2, markPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(x, y);
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE_MODE) {
                    if (Math.abs(x - lastDownX) > 4 * density || Math.abs(y - lastDownY) > 4 * density) {
                        moved = true;
                    }
                    layoutX += x - lastX;
                    layoutY += y - lastY;
                } else if (touchMode == ROTATE_MODE) {
                    moved = true;
                    float distance = (float) Math.hypot(x - layoutX, y - layoutY);
                    float angle = (float) Math.toDegrees(Math.atan2(y - layoutY, x - layoutX));
                    if (startDistance > 0) {
                        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * distance / startDistance));
                    }
                    rotateAngle = startRotate + angle - startAngle;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != IDLE_MODE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int action = touchMode;
                touchMode = IDLE_MODE;
                if (action == IDLE_MODE) {
                    return false;
                }
                if (action == DELETE_MODE) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && getParent() instanceof ViewGroup) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                    return true;
                }
                if (action == MOVE_MODE && wasSelected && !moved) {
                    action = EDIT_MODE;
                }
                // Told last, as the listener may move this view within its parent.
                if (listener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onStickerSelected(this, action);
                }
                return true;
            default:
                return touchMode != IDLE_MODE;
        }
    }

    private boolean onDown(float x, float y) {
        boolean selected = mode != IDLE_MODE && text != null && !text.isEmpty();
        if (selected) {
            RectF f = frame();
            float reach = handleRadius * 1.5f;
            if (near(x, y, toView(f.left, f.top), reach)) {
                startTouch(x, y, DELETE_MODE, true);
                return true;
            }
            if (near(x, y, toView(f.right, f.bottom), reach)) {
                startTouch(x, y, ROTATE_MODE, true);
                startDistance = (float) Math.hypot(x - layoutX, y - layoutY);
                startAngle = (float) Math.toDegrees(Math.atan2(y - layoutY, x - layoutX));
                startScale = scale;
                startRotate = rotateAngle;
                return true;
            }
        }
        if (text != null && !text.isEmpty() && hitsText(x, y)) {
            startTouch(x, y, MOVE_MODE, selected);
            mode = MOVE_MODE;
            invalidate();
            return true;
        }
        // A touch away from the text deselects it and goes on to the views below.
        if (mode != IDLE_MODE) {
            mode = IDLE_MODE;
            invalidate();
        }
        touchMode = IDLE_MODE;
        return false;
    }

    private void startTouch(float x, float y, int touchMode, boolean wasSelected) {
        this.touchMode = touchMode;
        this.wasSelected = wasSelected;
        moved = false;
        lastDownX = x;
        lastDownY = y;
        lastX = x;
        lastY = y;
    }
}
