/*
 * One texture row: the constructor sets only the title, resId and sourceId stay 0 and selected
 * stays false until set, and getItemType returns 1 whatever these hold.
 */
package com.torveno.bkgrounderaser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One texture of the texture tool's expandable list.
 */
public class Texture implements MultiItemEntity {
    private String title;
    private int resId;
    private int sourceId;
    /**
     * Read through getSelected rather than an is-prefixed getter.
     */
    private boolean selected;

    public Texture(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Type 1: a child row, below its TextureSubject header (type 0).
     */
    @Override
    public int getItemType() {
        // Constant, so every Texture shares one row layout in a multi-type adapter.
        return 1;
    }
}
