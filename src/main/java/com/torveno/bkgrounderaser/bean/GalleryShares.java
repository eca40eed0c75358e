package com.torveno.bkgrounderaser.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One row of the share dialog list.
 */
public class GalleryShares implements MultiItemEntity {
    private String title;
    private List<Share> shares;
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Share> getShares() {
        return shares;
    }

    public void setShares(List<Share> shares) {
        this.shares = shares;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The row type: 0 empty, 1 picture row, 2 share-target grid.
     */
    @Override
    public int getItemType() {
        return type;
    }
}
