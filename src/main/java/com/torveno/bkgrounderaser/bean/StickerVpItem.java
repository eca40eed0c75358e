/*
 * Mutable holder that pairs an integer type with both a list of ImageItem and a single ImageItem.
 * Each field is set and read through plain accessors with no checks, and starts as zero or null.
 */
package com.torveno.bkgrounderaser.bean;

import com.torveno.bkgrounderaser.model.ImageItem;

import java.util.List;

public class StickerVpItem {
    private int type;
    private List<ImageItem> dbImageList;
    private ImageItem dbImage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ImageItem> getDbImageList() {
        return dbImageList;
    }

    public void setDbImageList(List<ImageItem> dbImageList) {
        this.dbImageList = dbImageList;
    }

    public ImageItem getDbImage() {
        return dbImage;
    }

    public void setDbImage(ImageItem dbImage) {
        this.dbImage = dbImage;
    }
}
