/*
 * Image view that shows a tint while pressed and showMaskOnClick is set. With ignoreAlpha on, the
 * tint is a colour matrix filter placed on the foreground drawable (maskLevel 2) or the background
 * (maskLevel 1); with it off, shadeColor is filled over the canvas, under the content for level 1
 * and over it otherwise. drawableStateChanged invalidates so each press or release reaches onDraw,
 * which picks the filter or fill from the current pressed state.
 */
package com.torveno.bkgrounderaser.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torveno.bkgrounderaser.R;

public class MaskImageView extends AppCompatImageView  {

    private boolean ignoreAlpha = true;

    private boolean showMaskOnClick = true;

    @ColorInt
    private int shadeColor = 0xFF00C78C;
    /**
     * 1 targets the background and 2 the foreground drawable; with ignoreAlpha on, any other value
     * leaves both unfiltered.
     */
    private int maskLevel = 2;
    ColorMatrix colorMatrix = new ColorMatrix();
    ColorFilter colorMatrixFilter;
    private ColorFilter appliedColorFilter;

    public MaskImageView(Context context) {
        this(context, null);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaskImageView);

        // Attributes are read by position in R.styleable.MaskImageView, so indexes 0 to 3 map to
        // ignoreAlpha, showMaskOnClick, shadeColor and maskLevel in that order; unset ones keep
        // the field defaults.
        ignoreAlpha = typedArray.getBoolean(0, ignoreAlpha);

        showMaskOnClick = typedArray.getBoolean(1, showMaskOnClick);

        shadeColor = typedArray.getColor(2, shadeColor);

        maskLevel = typedArray.getInt(3, maskLevel);


        // The tint keeps each channel at f2 times itself plus f1 times the shade channel, with
        // alpha untouched. For a shade alpha of 255, f1 is 1 and f2 is 0, so pressed pixels take
        // the shade RGB exactly; for alpha 128, f1 is about 0.43 and f2 about 0.66.
        float shadeColorRatio = ((float) Color.alpha(shadeColor)) / 255;
        float f1 = shadeColorRatio - (1 - shadeColorRatio) * 0.15f;
        float f2 = (1 - f1) * 1.15f;

        setColorMatrix(new float[]{f2, 0, 0, 0, ((float) Color.red(shadeColor)) * f1,
                0, f2, 0, 0, ((float) Color.green(shadeColor)) * f1,
                0, 0, f2, 0, ((float) Color.blue(shadeColor)) * f1,
                0, 0, 0, 1, 0});

        typedArray.recycle();
    }

    private void setColorMatrix(float[] matrix) {
        colorMatrix.set(matrix);
        // A new filter object is built each time, so the identity check in setDrawableColorFilter
        // treats a changed shade as a new filter.
        colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
    }

    private void setDrawableColorFilter(ColorFilter filter) {
        if (maskLevel == 1) {//设置给getBackground
            if (getBackground() != null) {
                // Skips work when the same filter is already applied; mutate keeps the filter off
                // other views sharing this drawable's state.
                if (appliedColorFilter == filter) return;
                getBackground().mutate();
                getBackground().setColorFilter(filter);
            }
        } else if (maskLevel == 2 && getDrawable() != null) {//设置getDrawable
            if (appliedColorFilter == filter) return;
            getDrawable().mutate();
            getDrawable().setColorFilter(filter);
        }
        appliedColorFilter = filter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ignoreAlpha) {

            if (showMaskOnClick && isPressed()) {
                setDrawableColorFilter(colorMatrixFilter);
            } else {
                setDrawableColorFilter(null);
            }

            super.onDraw(canvas);
        } else {
            // Clears any filter left from ignoreAlpha mode so only the canvas fill marks the
            // press.
            setDrawableColorFilter(null);

            if (maskLevel == 1) {
                if (showMaskOnClick && isPressed()) {
                    canvas.drawColor(shadeColor);
                }
                super.onDraw(canvas);
            } else {
                super.onDraw(canvas);
                if (showMaskOnClick && isPressed()) {
                    canvas.drawColor(shadeColor);
                }

            }

        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * 当设
     * 置为true时，除颜色外的其他属性与遮罩drawable相同（间隔线、透明度、padding）
     * 置为false时，仅需要背景为颜色透明，选择对应的drawable即可
     */
    public void setIsIgnoreAlpha(boolean ignoreAlpha) {
        this.ignoreAlpha = ignoreAlpha;
        invalidate();
    }

    /**
     * 设置是否显示遮罩
     */
    public void setIsShowMaskOnClick(boolean showMaskOnClick) {
        this.showMaskOnClick = showMaskOnClick;
        invalidate();
    }

    public int getShadeColor() {
        return shadeColor;
    }

    /**
     * 设置遮罩颜色
     */
    public void setShadeColor(@ColorInt int shadeColor) {
        this.shadeColor = shadeColor;
        float shadeColorRatio = ((float) Color.alpha(shadeColor)) / 255;
        float f1 = shadeColorRatio - (1 - shadeColorRatio) * 0.15f;
        float f2 = (1 - f1) * 1.15f;
        // Same matrix as in readAttributes, rebuilt for the new colour; invalidate applies it on
        // the next draw.
        setColorMatrix(new float[]{f2, 0, 0, 0, ((float) Color.red(shadeColor)) * f1,
                0, f2, 0, 0, ((float) Color.green(shadeColor)) * f1,
                0, 0, f2, 0, ((float) Color.blue(shadeColor)) * f1,
                0, 0, 0, 1, 0});
        invalidate();
    }

    public int getMaskLevel() {

        return maskLevel;
    }

    public void setMaskLevel(int maskLevel) {
        this.maskLevel = maskLevel;
        invalidate();
    }
}
