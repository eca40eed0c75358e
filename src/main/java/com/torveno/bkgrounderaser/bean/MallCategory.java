package com.torveno.bkgrounderaser.bean;

import android.support.annotation.StringRes;

/**
 * A mall category button: its material type key, drawables for the normal and pressed states
 * and its label.
 */
public class MallCategory {
    private String type;
    private int bg_normal;
    private int bg_pressed;
    private int name;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBg_normal() {
        return bg_normal;
    }

    public void setBg_normal(int bg_normal) {
        this.bg_normal = bg_normal;
    }

    public int getBg_pressed() {
        return bg_pressed;
    }

    public void setBg_pressed(int bg_pressed) {
        this.bg_pressed = bg_pressed;
    }

    @StringRes
    public int getName() {
        return name;
    }

    public void setName(@StringRes int name) {
        this.name = name;
    }
}
