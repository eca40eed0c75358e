package com.torveno.bkgrounderaser.bean;

import android.graphics.Bitmap;

/**
 * An item of an edit tool's option list: a name and an icon, as a drawable resource or a bitmap.
 */
public class Effect {
    private String name;
    private int resId;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
