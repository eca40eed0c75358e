package com.torveno.bkgrounderaser.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A texture group header of the texture tool's expandable list.
 */
public class TextureSubject extends AbstractExpandableItem<Texture> implements MultiItemEntity {
    private String title;
    private int resId;

    public TextureSubject(String title) {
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

    /**
     * Type 0: a header row, which expands to its Texture children (type 1).
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
