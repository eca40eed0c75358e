package com.torveno.bkgrounderaser.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows a picture fitted to the view, zoomable and movable, and records finger strokes in picture
 * coordinates into a stroke layer at picture size (getGraffitiBitmap): colour lines with an
 * optional glow, texture stamps, or an eraser that clears the layer or paints the eraser picture
 * (by default the background) into it. The background can be shown over the picture at alphaSize.
 *
 * In the cut-out (type CUTOUT) the second step works on a mask: setAlphaBitmap gives the mask,
 * setResultBitmap and setMagicBitmap the cut-out shown; strokes in state 1 restore and state 2
 * erase the mask and ask the listener to combine it again, strokes in state 3 ask it to refine the
 * mask (setMagicAlpha). Strokes not yet in the shown cut-out are drawn over it until it is.
 */
public class GraffitiView extends View {

    public enum PenType {
        HAND, ERASER
    }

    public enum Shape {
        HAND_WRITE
    }

    public enum GraffitiType {
        CUTOUT
    }

    private final GraffitiListener listener;
    private final String eraserPath;
    private final boolean eraserFitsBitmap;
    private Bitmap pathEraserBitmap;
    private boolean ready;

    private Bitmap bitmap;
    private Bitmap graffitiLayer;
    private Canvas layerCanvas;
    private final List<GraffitiStroke> strokes = new ArrayList<>();
    private GraffitiStroke currentStroke;

    private GraffitiType type;
    private PenType pen = PenType.HAND;
    private Shape shape = Shape.HAND_WRITE;
    private float paintSize = 30f;
    private int color = Color.RED;
    private Bitmap colorBitmap;
    private List<Bitmap> bgBmps = Collections.emptyList();
    private int shadowColor;
    private Bitmap eraserBitmap;
    private int state;
    private int offsetSize;
    private boolean drawableOutside = true;
    private boolean showBrush = true;
    private boolean paintInView;
    private float amplifierScale = -1f;
    private boolean moveAndZoom;

    private Bitmap backgroundBitmap;
    private boolean showAlphaSet;
    private int alphaSize = 255;
    private Bitmap resultBitmap;
    /**
     * Mask from setAlphaBitmap, and the same with the cut-out strokes applied.
     */
    private Bitmap baseMask;
    private Bitmap editMask;
    /**
     * Strokes already contained in resultBitmap; later ones are drawn over it.
     */
    private int bakedCount;

    /**
     * Picture-to-view scale at zoom 1, the zoom, and the offset of the picture centre from the
     * view centre in view pixels.
     */
    private float fitScale = 1f;
    private float scale = 1f;
    private float transX;
    private float transY;
    private float touchX;
    private float touchY;

    private final RectF imageRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint alphaPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path amplifierPath = new Path();

    /**
     * eraserPath names a picture the eraser reveals when neither an eraser picture nor a
     * background is set; eraserFitsBitmap scales eraser pictures to the picture instead of tiling
     * them.
     */
    public GraffitiView(Context context, Bitmap bitmap, String eraserPath, boolean eraserFitsBitmap,
                        GraffitiListener listener) {
        super(context);
        this.listener = listener;
        this.eraserPath = eraserPath;
        this.eraserFitsBitmap = eraserFitsBitmap;
        brushPaint.setStyle(Paint.Style.STROKE);
        brushPaint.setStrokeWidth(2f);
        brushPaint.setColor(Color.WHITE);
        setBitmap(bitmap);
    }

    /**
     * Replaces the picture; the stroke layer is rebuilt at its size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (graffitiLayer == null || graffitiLayer.getWidth() != bitmap.getWidth()
                || graffitiLayer.getHeight() != bitmap.getHeight()) {
            graffitiLayer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            layerCanvas = new Canvas(graffitiLayer);
        }
        computeFit();
        renderLayer();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computeFit();
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onInit();
        }
    }

    private void computeFit() {
        if (getWidth() > 0 && getHeight() > 0) {
            fitScale = Math.min(getWidth() / imageRect.width(), getHeight() / imageRect.height());
        }
    }

    // ---- pen ----

    public void setType(GraffitiType type) {
        this.type = type;
    }

    public void setPen(PenType pen) {
        this.pen = pen;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    /**
     * Brush diameter in view pixels at the zoom a stroke starts with.
     */
    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
        redraw();
    }

    /**
     * Colour lines from now on.
     */
    public void setColor(int color) {
        this.color = color;
        colorBitmap = null;
    }

    /**
     * Texture stamps from now on, the first being this bitmap.
     */
    public void setColor(Bitmap bitmap) {
        colorBitmap = bitmap;
    }

    /**
     * Textures picked at random for the stamps after the first.
     */
    public void setBitmapBgBmps(List<Bitmap> bitmaps) {
        bgBmps = new ArrayList<>(bitmaps);
    }

    /**
     * Glow colour around colour lines; 0 draws none.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Picture the eraser paints (tiled unless eraserFitsBitmap).
     */
    public void setBitmapEraser(Bitmap bitmap) {
        eraserBitmap = bitmap;
    }

    public void setShowBrush(boolean showBrush) {
        this.showBrush = showBrush;
        redraw();
    }

    /**
     * In the cut-out tools (state above 0) the brush lands this many view pixels above the finger.
     */
    public void setOffsetSize(int offsetSize) {
        this.offsetSize = offsetSize;
    }

    /**
     * When false, a stroke can only start on the picture.
     */
    public void setIsDrawableOutside(boolean drawableOutside) {
        this.drawableOutside = drawableOutside;
    }

    /**
     * Magnification of the loupe shown while drawing; not above 0 hides it.
     */
    public void setAmplifierScale(float amplifierScale) {
        this.amplifierScale = amplifierScale;
        redraw();
    }

    /**
     * Whether the finger is drawing in the view (brush outline and loupe are shown).
     */
    public void setPaintInView(boolean paintInView) {
        this.paintInView = paintInView;
        redraw();
    }

    /**
     * True starts a move-and-zoom gesture, which drops the stroke being drawn.
     */
    public void setMoveAndZoom(boolean moveAndZoom) {
        this.moveAndZoom = moveAndZoom;
        if (moveAndZoom) {
            currentStroke = null;
            paintInView = false;
            redraw();
        }
    }

    public boolean isZoomed() {
        return moveAndZoom;
    }

    /**
     * The view holds no movable items, so none is ever selected.
     */
    public boolean isItemSelected() {
        return false;
    }

    /**
     * Would resize the selected item; the view holds none.
     */
    public void setSelectedItemSize(int size) {
    }

    public int getState() {
        return state;
    }

    /**
     * 0 draws; in the cut-out's second step 1 restores, 2 erases and 3 marks for the magic refine.
     */
    public void setState(int state) {
        this.state = state;
        listener.onStateChanged(state);
    }

    // ---- layers ----

    /**
     * Shown over the picture at alphaSize when the alpha set is on; the eraser paints it when no
     * eraser picture is set.
     */
    public void setBackgroundBitmap(Bitmap bitmap) {
        backgroundBitmap = bitmap;
        redraw();
    }

    public void setShowAlphaSet(boolean showAlphaSet) {
        this.showAlphaSet = showAlphaSet;
        redraw();
    }

    public void setAlphaSize(int alphaSize) {
        this.alphaSize = alphaSize;
        redraw();
    }

    /**
     * The cut-out mask the second step edits.
     */
    public synchronized void setAlphaBitmap(Bitmap alpha) {
        baseMask = alpha == null ? null : toMask(alpha);
        editMask = baseMask == null ? null : baseMask.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The cut-out shown in place of the picture.
     */
    public void setResultBitmap(Bitmap result, boolean refresh) {
        setMagicBitmap(result, refresh);
    }

    /**
     * A cut-out combined from the current mask; every stroke so far is in it.
     */
    public void setMagicBitmap(Bitmap result, boolean refresh) {
        resultBitmap = result;
        bakedCount = strokes.size();
        renderLayer();
        if (refresh) {
            redraw();
        }
    }

    /**
     * The refined mask for the last magic stroke; it may come from any thread.
     */
    public synchronized void setMagicAlpha(Bitmap refined) {
        for (int i = strokes.size() - 1; i >= 0; i--) {
            GraffitiStroke stroke = strokes.get(i);
            if (stroke.state == 3 && stroke.magicMask == null) {
                stroke.magicMask = toMask(refined);
                rebuildMask();
                return;
            }
        }
    }

    /**
     * The stroke layer at picture size (strokes only, transparent elsewhere).
     */
    public Bitmap getGraffitiBitmap() {
        return graffitiLayer.copy(Bitmap.Config.ARGB_8888, true);
    }

    public boolean hasCutPath() {
        return !strokes.isEmpty();
    }

    /**
     * Hands the stroke layer and a copy of the background to the listener.
     */
    public void save() {
        listener.onSaveRequested(getGraffitiBitmap(), backgroundBitmap == null ? null
                : backgroundBitmap.copy(Bitmap.Config.ARGB_8888, true));
    }

    /**
     * Ends the cut-out's second step: hands the cut-out and its mask to the listener.
     */
    public void commitStep() {
        Bitmap cut;
        Bitmap alpha;
        synchronized (this) {
            if (type != GraffitiType.CUTOUT || editMask == null) {
                return;
            }
            alpha = editMask.copy(Bitmap.Config.ARGB_8888, true);
        }
        cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        canvas.drawBitmap(backgroundBitmap != null ? backgroundBitmap : bitmap, null, imageRect, bitmapPaint);
        Paint maskPaint = new Paint();
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(alpha, 0, 0, maskPaint);
        listener.onSaveRequested(cut, alpha);
    }

    public void undo() {
        if (strokes.isEmpty()) {
            return;
        }
        GraffitiStroke stroke;
        synchronized (this) {
            stroke = strokes.remove(strokes.size() - 1);
        }
        bakedCount = Math.min(bakedCount, strokes.size());
        strokesChanged(stroke, false);
    }

    public void clear() {
        synchronized (this) {
            strokes.clear();
        }
        bakedCount = 0;
        strokesChanged(null, false);
    }

    /**
     * Drops all strokes, the cut-out layers and the zoom.
     */
    public void resetCanvas() {
        synchronized (this) {
            baseMask = null;
            editMask = null;
            strokes.clear();
        }
        currentStroke = null;
        bakedCount = 0;
        resultBitmap = null;
        backgroundBitmap = null;
        scale = 1f;
        transX = 0f;
        transY = 0f;
        renderLayer();
        listener.onStateChanged(state);
        redraw();
    }

    public void refresh() {
        redraw();
    }

    // ---- transform ----

    public float getScale() {
        return scale;
    }

    public float getTransX() {
        return transX;
    }

    public float getTransY() {
        return transY;
    }

    public void translateTo(float x, float y) {
        transX = x;
        transY = y;
        redraw();
    }

    /**
     * Zooms about the view centre; 1 fits the picture to the view.
     */
    public void setScale(float scale) {
        setScale(scale, screenToImageX(getWidth() / 2f), screenToImageY(getHeight() / 2f));
    }

    /**
     * Zooms keeping the picture point (pivotX, pivotY) where it is on screen.
     */
    public void setScale(float scale, float pivotX, float pivotY) {
        transX += (pivotX - imageRect.width() / 2f) * fitScale * (this.scale - scale);
        transY += (pivotY - imageRect.height() / 2f) * fitScale * (this.scale - scale);
        this.scale = scale;
        redraw();
    }

    public float screenToImageX(float x) {
        return (x - getWidth() / 2f - transX) / (fitScale * scale) + imageRect.width() / 2f;
    }

    public float screenToImageY(float y) {
        return (y - getHeight() / 2f - transY) / (fitScale * scale) + imageRect.height() / 2f;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY() - (state > 0 ? offsetSize : 0);
        float x = screenToImageX(touchX);
        float y = screenToImageY(touchY);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (moveAndZoom || !drawableOutside && !imageRect.contains(x, y)) {
                    break;
                }
                paintInView = true;
                currentStroke = newStroke(x, y);
                listener.onPenChanged(pen, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke != null) {
                    currentStroke.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                paintInView = false;
                if (currentStroke != null) {
                    GraffitiStroke stroke = currentStroke;
                    currentStroke = null;
                    stroke.finish();
                    finishStroke(stroke);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                paintInView = false;
                currentStroke = null;
                break;
            default:
                break;
        }
        redraw();
        return true;
    }

    private GraffitiStroke newStroke(float x, float y) {
        float viewToImage = 1f / (fitScale * scale);
        GraffitiStroke stroke = new GraffitiStroke(pen, shape, state, paintSize * viewToImage);
        if (pen == PenType.ERASER) {
            stroke.setEraser(eraserShader());
        } else if (colorBitmap != null) {
            stroke.setStamps(bgBmps, colorBitmap, viewToImage);
        } else {
            stroke.setColor(color, shadowColor);
        }
        stroke.moveTo(x, y);
        return stroke;
    }

    /**
     * The eraser picture, else the background scaled to the picture, else the eraserPath file;
     * null (clearing) when there is none.
     */
    private Shader eraserShader() {
        Bitmap source = eraserBitmap;
        boolean fit = eraserFitsBitmap;
        if (source == null && backgroundBitmap != null) {
            source = backgroundBitmap;
            fit = true;
        }
        if (source == null && eraserPath != null) {
            if (pathEraserBitmap == null) {
                pathEraserBitmap = BitmapFactory.decodeFile(eraserPath);
            }
            source = pathEraserBitmap;
        }
        if (source == null) {
            return null;
        }
        if (!fit) {
            return new BitmapShader(source, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        matrix.setScale(imageRect.width() / source.getWidth(), imageRect.height() / source.getHeight());
        shader.setLocalMatrix(matrix);
        return shader;
    }

    private void finishStroke(GraffitiStroke stroke) {
        Bitmap request = null;
        synchronized (this) {
            strokes.add(stroke);
            if (type == GraffitiType.CUTOUT && editMask != null && stroke.state > 0) {
                if (stroke.state == 3) {
                    request = editMask.copy(Bitmap.Config.ARGB_8888, true);
                    applyToMask(new Canvas(request), stroke);
                } else {
                    applyToMask(new Canvas(editMask), stroke);
                    request = editMask.copy(Bitmap.Config.ARGB_8888, true);
                }
            }
        }
        stroke.draw(layerCanvas);
        listener.onStrokeChanged(stroke, true);
        listener.onMerged(getGraffitiBitmap(), null);
        listener.onStateChanged(state);
        if (request != null) {
            if (stroke.state == 3) {
                listener.onRefineRequested(request);
            } else {
                listener.onCombineRequested(request);
            }
        }
    }

    /**
     * Rebuilds the layer and, in the cut-out, the mask after strokes were taken away, and asks
     * for the cut-out to be combined again.
     */
    private void strokesChanged(GraffitiStroke removed, boolean action) {
        Bitmap request = null;
        synchronized (this) {
            if (type == GraffitiType.CUTOUT && baseMask != null) {
                rebuildMask();
                request = editMask.copy(Bitmap.Config.ARGB_8888, true);
            }
        }
        renderLayer();
        if (removed != null) {
            listener.onStrokeChanged(removed, action);
        }
        listener.onMerged(getGraffitiBitmap(), null);
        listener.onStateChanged(state);
        if (request != null) {
            listener.onCombineRequested(request);
        }
        redraw();
    }

    /**
     * The mask from setAlphaBitmap with the strokes applied in order; a refined magic stroke
     * replaces the whole mask. Called holding the lock.
     */
    private void rebuildMask() {
        editMask = baseMask.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(editMask);
        for (GraffitiStroke stroke : strokes) {
            if (stroke.state == 3 && stroke.magicMask != null) {
                editMask.eraseColor(Color.TRANSPARENT);
                canvas.drawBitmap(stroke.magicMask, 0, 0, null);
            } else if (stroke.state == 1 || stroke.state == 2) {
                applyToMask(canvas, stroke);
            }
        }
    }

    /**
     * Restore (1) and magic (3) strokes add to the mask, erase (2) strokes clear it.
     */
    private void applyToMask(Canvas canvas, GraffitiStroke stroke) {
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeCap(Paint.Cap.ROUND);
        maskPaint.setStrokeJoin(Paint.Join.ROUND);
        maskPaint.setColor(Color.WHITE);
        if (stroke.state == 2) {
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        stroke.drawPath(canvas, maskPaint);
    }

    /**
     * A white ARGB_8888 bitmap at picture size with the given mask's alpha.
     */
    private Bitmap toMask(Bitmap source) {
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        canvas.drawBitmap(source, null, imageRect, bitmapPaint);
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        white.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(imageRect, white);
        return mask;
    }

    /**
     * Draws the strokes not yet in the shown cut-out (all strokes outside the cut-out) into the
     * layer.
     */
    private void renderLayer() {
        graffitiLayer.eraseColor(Color.TRANSPARENT);
        int first = resultBitmap != null ? bakedCount : 0;
        for (int i = first; i < strokes.size(); i++) {
            strokes.get(i).draw(layerCanvas);
        }
    }

    // ---- drawing ----

    private void redraw() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        if (!paintInView) {
            return;
        }
        drawBrush(canvas);
        if (amplifierScale > 0) {
            // A round loupe in the top-left corner, or the top-right one when the finger is there.
            float radius = Math.min(getWidth(), getHeight()) / 6f;
            float cx = radius;
            float cy = radius;
            if (touchX < 2 * radius && touchY < 2 * radius) {
                cx = getWidth() - radius;
            }
            canvas.save();
            amplifierPath.reset();
            amplifierPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.clipPath(amplifierPath);
            canvas.translate(cx - touchX * amplifierScale, cy - touchY * amplifierScale);
            canvas.scale(amplifierScale, amplifierScale);
            drawContent(canvas);
            drawBrush(canvas);
            canvas.restore();
            canvas.drawCircle(cx, cy, radius, brushPaint);
        }
    }

    private void drawBrush(Canvas canvas) {
        if (showBrush) {
            canvas.drawCircle(touchX, touchY, paintSize / 2f, brushPaint);
        }
    }

    /**
     * The picture (or cut-out), the background at alphaSize, then the stroke layer and the
     * stroke being drawn, all in picture coordinates.
     */
    private void drawContent(Canvas canvas) {
        canvas.save();
        canvas.translate(getWidth() / 2f + transX, getHeight() / 2f + transY);
        canvas.scale(fitScale * scale, fitScale * scale);
        canvas.translate(-imageRect.width() / 2f, -imageRect.height() / 2f);
        canvas.drawBitmap(resultBitmap != null ? resultBitmap : bitmap, null, imageRect, bitmapPaint);
        if (showAlphaSet && backgroundBitmap != null) {
            alphaPaint.setAlpha(alphaSize);
            canvas.drawBitmap(backgroundBitmap, null, imageRect, alphaPaint);
        }
        int layer = canvas.saveLayer(imageRect, null);
        canvas.drawBitmap(graffitiLayer, 0, 0, null);
        if (currentStroke != null) {
            currentStroke.draw(canvas);
        }
        canvas.restoreToCount(layer);
        canvas.restore();
    }
}
