/*
 * Shows an image fitted and centred in the view with a crop rectangle over it, and cuts the framed
 * pixels out as a bitmap. setDrawable and setClipMode only store their input and set needsLayout,
 * so the next onDraw runs layoutCrop, which fits the image into imageBounds and sizes and centres
 * cropRect. onDraw then paints the image, a dark veil outside cropRect and the handle framed on
 * cropRect. onTouchEvent picks a corner or the body through getHandleAt on ACTION_DOWN, then
 * resizes or drags cropRect inside imageBounds on each single-finger move. getCropImage redraws
 * the image into a view-sized bitmap and copies the cropRect area.
 */
package com.torveno.bkgrounderaser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SeniorCropImageView extends AppCompatImageView {

    /**
     * Marker for the int values that setClipMode maps to ratios; it has no members and, with
     * SOURCE retention, is kept out of the class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Mode {
    }

    /**
     * Position of the previous event; each move is measured from it, and it is reset when a
     * multi-touch ends so the next delta does not span the gesture change.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;
    private Paint paint;   //画笔
    /**
     * Only TOUCH_IDLE, meaning a single pointer, lets ACTION_MOVE change the crop box.
     */
    private final int TOUCH_IDLE = 1;
    private final int TOUCH_ONE = 2;
    private final int TOUCH_MULTI = 3;
    private int touchState = TOUCH_IDLE;
    /**
     * Codes returned by getHandleAt; HANDLE_DEFAULT means no drag is active and is restored on
     * pointer up, HANDLE_NONE means the touch missed the box.
     */
    private final int HANDLE_TOP_LEFT = 1;
    private final int HANDLE_TOP_RIGHT = 2;
    private final int HANDLE_BOTTOM_LEFT = 3;
    private final int HANDLE_BOTTOM_RIGHT = 4;
    private final int HANDLE_MOVE = 5;
    private final int HANDLE_NONE = 6;
    private final int HANDLE_DEFAULT = 7;
    public int activeHandle = HANDLE_DEFAULT;
    protected Drawable drawable;
    protected Context context;
    protected CropHandleDrawable handle;
    /**
     * Width divided by height of the drawable, recomputed in layoutCrop.
     */
    protected float imageRatio = 0;
    private int drawableWidth, drawableHeight;
    /**
     * Used times 12 for width and times 6 for height, so the box never shrinks below 60 by 30
     * pixels through a corner drag.
     */
    protected final float minCropSize = 5;
    protected final float cornerRatio = 0.333333f;
    /**
     * View-pixel rectangle the fitted image occupies; corner and body drags keep cropRect inside
     * it.
     */
    protected Rect imageBounds = new Rect();
    protected Rect drawableBounds = new Rect();    //容器
    protected Rect cropRect = new Rect();//可视区
    /**
     * Set by setDrawable and setClipMode; while false, layoutCrop leaves cropRect as the user has
     * moved it.
     */
    protected boolean needsLayout = true;
    //按下时是否落在裁剪框内
    private boolean touchInsideCrop = true;
    //    保存当前裁剪比例
    private float clipRatio;
    private @Mode
    int clipMode;

    public SeniorCropImageView(Context context) {
        super(context);
        init(context);
    }

    public SeniorCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeniorCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    @SuppressLint("NewApi")
    private void init(Context context) {
        this.context = context;
        // From API 11 the view is put on a software layer, so all its drawing, including the
        // DIFFERENCE clip in onDraw, is rendered in software; a failure here is only logged.
        try {
            if (Build.VERSION.SDK_INT >= 11) {
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        handle = new CropHandleDrawable(context);
        paint = new Paint();
        paint.setColor(Color.parseColor("#FF000000"));
        paint.setStrokeWidth(2);
    }

    /**
     * 设置要裁剪的图片和图片的宽高
     * @param d
     * @param width
     * @param height
     */
    public void setDrawable(Drawable d, int width, int height) {
        // The image fit ignores width and height; layoutCrop reads them as dp to size the initial
        // crop box.
        drawable = d;
        drawableWidth = width;
        drawableHeight = height;
        needsLayout = true;
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //多指触控
        if (event.getPointerCount() > 1) { //判断多点触控事件
            // The first event with several pointers moves IDLE to ONE and the next moves ONE to
            // MULTI; both states block the drag code below.
            if (touchState == TOUCH_IDLE) {
                touchState = TOUCH_ONE;
            } else if (touchState == TOUCH_ONE) {
                touchState = TOUCH_MULTI;
            }
        } else {
            // Back to one pointer: the current point becomes the new origin so the first
            // single-finger move does not jump by the distance covered during the multi-touch.
            if (touchState == TOUCH_ONE || touchState == TOUCH_MULTI) {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
            }
            touchState = TOUCH_IDLE;
        }
        int deltaX; //X轴的偏移量
        int deltaY; //Y轴的偏移量
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                //获取坐标点区域
                activeHandle = getHandleAt((int) lastTouchX, (int) lastTouchY);
                touchInsideCrop = this.cropRect.contains((int) event.getX(), (int) event.getY());
                //将点的坐标点,和各种区域相匹配。得到相应选区
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves made while two or more pointers are down are ignored.
                if (touchState == TOUCH_MULTI) { //判断多点触控事件
                    break;
                }
                if (touchState != TOUCH_IDLE) { //判断多点触控事件
                    break;
                }
                //左右移动的增量=当前坐标x-上一次触摸坐标x
                deltaX = (int) (event.getX() - lastTouchX);
                deltaY = (int) (event.getY() - lastTouchY);
                //当前触摸坐标在上一次坐标中的值
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                if (deltaX == 0 && deltaY == 0) {
                    break;
                }
                switch (activeHandle) {
                    // After a pointer up nothing moves until a new ACTION_DOWN; HANDLE_NONE has no
                    // case and only reaches the sort and redraw with the box unchanged.
                    case HANDLE_DEFAULT :{

                        break;
                    }
                    case HANDLE_TOP_LEFT: {
                        // Ratio lock: the larger delta drives the other; at 4/3 a move of 8 by 2
                        // becomes 8 by 8/(4/3) = 6, keeping the corner on the box diagonal.
                        if (clipRatio > 0) {
                            if (deltaX >= deltaY) {
                                deltaY = (int) (deltaX / clipRatio);
                            } else {
                                deltaX = (int) (deltaY * clipRatio);
                            }
                        }
                        // The edit is applied only if the new left and top stay strictly inside
                        // imageBounds and at least 60 by 30 pixels remain; otherwise the event
                        // ends with no redraw.
                        if (this.cropRect.left + deltaX > imageBounds.left && //左
                                this.cropRect.top + deltaY > imageBounds.top && //上
                                !(this.cropRect.left + deltaX >= this.cropRect.right - minCropSize * 12) && //右
                                !(this.cropRect.top + deltaY >= this.cropRect.bottom - minCropSize * 6) //下
                        ) {
                            this.cropRect.set(
                                    this.cropRect.left + deltaX,
                                    this.cropRect.top + deltaY,
                                    this.cropRect.right,
                                    this.cropRect.bottom
                            );
                        } else {
                            return true;
                        }
                        break;
                    }
                    case HANDLE_TOP_RIGHT: {
                        if (clipRatio > 0) {
                            if (deltaX >= deltaY) {
                                // Signs are opposed because this corner widens rightward while the
                                // top moves up: at 4/3 a deltaX of 8 gives a deltaY of -6.
                                deltaY = -(int) (deltaX / clipRatio);
                            } else {
                                deltaX = -(int) (deltaY * clipRatio);
                            }
                        }
                        if (this.cropRect.right + deltaX < imageBounds.right &&
                                this.cropRect.top + deltaY > imageBounds.top &&
                                !(this.cropRect.right + deltaX <= this.cropRect.left + minCropSize * 12) &&
                                !(this.cropRect.top + deltaY >= this.cropRect.bottom - minCropSize * 6)) {
                            this.cropRect.set(
                                    this.cropRect.left,
                                    this.cropRect.top + deltaY,
                                    this.cropRect.right + deltaX,
                                    this.cropRect.bottom
                            );
                        } else {
                            return true;
                        }
                        break;
                    }
                    case HANDLE_BOTTOM_LEFT: {
                        if (clipRatio > 0) {
                            if (deltaX >= deltaY) {
                                // Signs are opposed because this corner widens leftward while the
                                // bottom moves down.
                                deltaY = -(int) (deltaX / clipRatio);
                            } else {
                                deltaX = -(int) (deltaY * clipRatio);
                            }
                        }
                        if (this.cropRect.left + deltaX > imageBounds.left && this.cropRect.bottom + deltaY < imageBounds.bottom &&
                                !(this.cropRect.left + deltaX >= this.cropRect.right - minCropSize * 12) &&
                                !(this.cropRect.bottom + deltaY <= this.cropRect.top + minCropSize * 6)
                        ) {
                            this.cropRect.set(
                                    this.cropRect.left + deltaX,
                                    this.cropRect.top,
                                    this.cropRect.right,
                                    this.cropRect.bottom + deltaY
                            );
                        } else {
                            return true;
                        }
                        break;
                    }
                    case HANDLE_BOTTOM_RIGHT: {
                        if (clipRatio > 0) {
                            if (deltaX >= deltaY) {
                                // Same signs as the top-left corner, since right and bottom grow
                                // together.
                                deltaY = (int) (deltaX / clipRatio);
                            } else {
                                deltaX = (int) (deltaY * clipRatio);
                            }
                        }

                        // Right and bottom must stay strictly inside imageBounds and keep the 60
                        // by 30 minimum.
                        if (this.cropRect.right + deltaX < imageBounds.right &&
                                this.cropRect.bottom + deltaY < imageBounds.bottom &&
                                !(this.cropRect.right + deltaX <= this.cropRect.left + minCropSize * 12) &&
                                !(this.cropRect.bottom + deltaY <= this.cropRect.top + minCropSize * 6)) {
                            this.cropRect.set(
                                    this.cropRect.left,
                                    this.cropRect.top,
                                    this.cropRect.right + deltaX,
                                    this.cropRect.bottom + deltaY
                            );
                        } else {
                            return true;
                        }
                        break;
                    }
                    case HANDLE_MOVE: {
                        // The box body is dragged only when the finger went down inside cropRect.
                        if (touchInsideCrop) {
                            // If the horizontal step fits but the vertical one does not, the box
                            // slides along the image edge horizontally only; for example at the
                            // top edge a move of 5 by -4 becomes 5 by 0.
                            if (this.cropRect.left + deltaX >= imageBounds.left && this.cropRect.right + deltaX <= imageBounds.right) {
                                if (this.cropRect.top + deltaY >= imageBounds.top && this.cropRect.bottom + deltaY <= imageBounds.bottom) {
                                    this.cropRect.offset(deltaX, deltaY);
                                } else {
                                    if (deltaX != 0) {
                                        if (this.cropRect.left + deltaX >= imageBounds.left || this.cropRect.right + deltaX <= imageBounds.right) {
                                            this.cropRect.offset(deltaX, 0);
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            } else {
                                // The horizontal step would leave the image, so only the vertical
                                // step is tried.
                                if (deltaY != 0) {
                                    if (this.cropRect.top + deltaY >= imageBounds.top && this.cropRect.bottom + deltaY <= imageBounds.bottom) {
                                        this.cropRect.offset(0, deltaY);
                                    } else {
                                        return true;
                                    }
                                } else {
                                    return true;
                                }
                            }
                        }
                        break;
                    }
                }
                // Keeps left not above right and top not above bottom before the redraw.
                this.cropRect.sort();
                // redraw view
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of several fingers ends the drag, so the remaining finger does
                // nothing until a new ACTION_DOWN.
                activeHandle = HANDLE_DEFAULT;
                break;
        }
        // Every event is consumed, including rejected moves, so the whole gesture keeps coming to
        // this view.
        return true;
    }
    /**
     * 根据坐标点 获取区域值
     *
     * @param x, y
     * @return handle
     */

    public int getHandleAt(int x, int y) {
        // Each corner zone is cornerWidth by cornerHeight inside the handle bounds; zones are
        // tested top-left, top-right, bottom-left, bottom-right, so where they overlap on a small
        // box the earlier one wins, and the rest of the bounds is HANDLE_MOVE.
        if (handle.getBounds().left <= x && x < handle.getBounds().left + handle.getCornerWidth() &&
                handle.getBounds().top <= y && y < handle.getBounds().top + handle.getCornerHeight()) {
            return HANDLE_TOP_LEFT;
        }
        if (handle.getBounds().right - handle.getCornerWidth() <= x && x < handle.getBounds().right &&
                handle.getBounds().top <= y && y < handle.getBounds().top + handle.getCornerHeight()) {
            return HANDLE_TOP_RIGHT;
        }
        if (handle.getBounds().left <= x && x < handle.getBounds().left + handle.getCornerWidth() &&
                handle.getBounds().bottom - handle.getCornerHeight() <= y && y < handle.getBounds().bottom) {
            return HANDLE_BOTTOM_LEFT;
        }
        if (handle.getBounds().right - handle.getCornerWidth() <= x && x < handle.getBounds().right &&
                handle.getBounds().bottom - handle.getCornerHeight() <= y && y < handle.getBounds().bottom) {
            return HANDLE_BOTTOM_RIGHT;
        }
        if (handle.getBounds().contains(x, y)) {
            return HANDLE_MOVE;
        }
        return HANDLE_NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (drawable == null) {
            return; // no image set
        }
        if (drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            return;     // nothing to draw (empty bounds)
        }
        // Layout runs first so the drawable and handle bounds match cropRect before painting.
        layoutCrop();
        drawable.draw(canvas);
        // save and restore confine the DIFFERENCE clip to the veil, so the handle drawn after it
        // is not clipped.
        canvas.save();
        //绘制阴影区域--显示选择区，选择区外为阴影
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE);//DIFFERENCE对每一个位图中相同的点，从第一个位图中剔除
        canvas.drawColor(Color.parseColor("#74000000"));
        canvas.restore();
        handle.draw(canvas);

    }

    /**
     * 等比例显示图片
     * 计算图片区域和选择框
     */
    protected void layoutCrop() {
        if (needsLayout) {
            // Example: a 200 by 100 drawable at density 2 gives w 400, h 200; in a 1080 by 1500
            // view maxW is 400, maxH 400/2 = 200, and centring gives imageBounds 340,650 to
            // 740,850.
            imageRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(); //根据提供的图片 计算出转为的 比例
            //当前的使用的手机的逻辑密度
            float density = context.getResources().getDisplayMetrics().density;
            //图片宽度（px）
            int w = (int) (drawable.getIntrinsicWidth() * density + 0.5f);
            //图片高度（px）
            int h = (int) (drawable.getIntrinsicHeight() * density + 0.5f);
            // The width is capped by both the view and the density-scaled image, so the image is
            // never drawn wider than that scaled size.
            int maxW = Math.min(getWidth(), w);
            int maxH = (int) (maxW / imageRatio); //高度由宽度产生
            if (maxH > getHeight()) {
                maxH = getHeight();
                maxW = (int) (maxH * imageRatio);
            }
            // Portrait images are fitted from the height instead, then refitted from the width if
            // that overflows the view.
            if (imageRatio < 1) {//图片是竖版的
                maxH = Math.min(getHeight(), (int) (h)); //高度不超过控件高度，宽度设置为对应比例
                maxW = (int) (maxH * imageRatio);
                if (maxW > getWidth()) {//宽度超出时就以宽铺满，重新计算高度
                    maxW = getWidth();
                    maxH = (int) (maxW / imageRatio);
                }
            }//图片无论放大还是缩小，都要显示处于中心的位置

            int imgViewW, imgViewH;
            // Centers the fitted image inside the view.
            imgViewW = (getWidth() - maxW) / 2;
            imgViewH = (getHeight() - maxH) / 2;
            imageBounds.set(imgViewW, imgViewH, maxW + imgViewW, maxH + imgViewH);
            // The drawable gets the same rectangle, so the image is stretched exactly onto
            // imageBounds.
            drawableBounds.set(imageBounds);

            // The stored width and height are taken as dp and form the starting crop size.
            float drawW = drawableWidth, drawH = drawableHeight;
            if (clipRatio > 0) {

                // Bends the requested size to the clip ratio by deriving one side from the other.
                // Example: 400x300 with ratio 1 gives 300x300; with 3/4, drawH becomes 400/0.75 =
                // 533.
                if (drawW > drawH) {
                    if (clipRatio >= 1) {
                        drawW = clipRatio * drawH;
                    } else if (clipRatio < 1) {
                        drawH = (drawW / clipRatio);
                    }
                } else {

                    if (clipRatio >= 1) {
                        drawH = (drawW / clipRatio);
                    } else if (clipRatio < 1) {
                        drawW = clipRatio * drawH;
                    }
                }

            }

            // If the crop overflows the image, it is shrunk keeping drawW to drawH: with drawW
            // 300, drawH 200 and an image 400 px wide at density 2, cropWidth 600 becomes 400 and
            // cropHeight 200*400/300 = 266.
            float cropWidth = dpToPx(context, drawW);
            float cropHeight = dpToPx(context, drawH);
            if (cropWidth > imageBounds.width()) {
                cropWidth = imageBounds.width();
                cropHeight = (drawH * cropWidth) / drawW;
            }
            if (cropHeight > imageBounds.height()) {
                cropHeight = imageBounds.height();
                cropWidth = (drawW * cropHeight) / drawH;
            }

            // In free mode the box starts at 80 percent of the fitted size, leaving a margin to
            // drag the corners outward.
            if (clipRatio == 0) {
                cropWidth = cropWidth * 0.8f;
                cropHeight = cropHeight * 0.8f;
            }

            float x, y;
            // Centred on the view, which is also the centre of imageBounds, so the box starts
            // inside the image.
            x = (getWidth() - cropWidth) / 2.0f;
            y = (getHeight() - cropHeight) / 2.0f;
            cropRect.set((int) x,
                    (int) y,
                    (int) (cropWidth + x),
                    (int) (cropHeight + y));
            // done
            needsLayout = false;
        }
        // Reapplied on every draw so the handle follows cropRect after touch changes.
        drawable.setBounds(drawableBounds);
        handle.setBounds(cropRect);
    }

    //获取裁剪后的真实图片
    public Bitmap getCropImage() {
        if (drawable == null) {
            return null;
        }
        if (getWidth() > 0 && getHeight() > 0) {
            // The image is redrawn at view size so cropRect's view coordinates index the bitmap
            // directly; the result is in screen pixels, not the source image's resolution.
            Bitmap originalImage = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(originalImage);
            drawable.draw(canvas);
            Matrix matrix = new Matrix();
            // layoutCrop sets drawableBounds equal to imageBounds, so with those bounds the scale
            // is 1.
            float scale = (float) imageBounds.width() / drawableBounds.width();
            matrix.postScale(scale, scale);
            Bitmap retImage = null;
            try {
                // If createBitmap throws, for instance on an empty crop, the error is logged and
                // null is returned.
                retImage = Bitmap.createBitmap(
                        originalImage,
                        cropRect.left,  //切割区域
                        cropRect.top,
                        cropRect.width(),   //映射的宽度
                        cropRect.height(),  //映射高度
                        matrix,  //自定义映射
                        true);
                // The full-view bitmap is only needed as the source of the copy, so it is released
                // once the crop exists.
                originalImage.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return retImage;
        }
        return null;
    }

    public int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating so positive values round to nearest: 10 dp at density 1.5 is
        // 15.5, giving 15.
        return (int) (dp * scale + 0.5f);
    }

    public void setClipMode(@Mode int mode) {
        clipMode = mode;
        // Ratios are width over height; a mode outside 0 to 5 leaves clipRatio as it was but still
        // triggers the relayout.
        switch (mode) {
            //自由比例
            case 0:
                clipRatio = 0f;
                break;
            //1:1
            case 1:
                clipRatio = 1f;
                break;
            //4:3
            case 2:
                clipRatio = 4f / 3;
                break;
            //3:4
            case 3:
                clipRatio = 3f / 4;
                break;
            //16:9
            case 4:
                clipRatio = 16f / 9;
                break;
            //9:16
            case 5:
                clipRatio = 9f / 16;
                break;

        }
        // The relayout recentres and resizes the crop box, discarding the user's adjustments.
        needsLayout = true;
        invalidate();
    }
}
