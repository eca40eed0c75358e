/*
 * Plain holder for one folder row of the gallery drawer; callers fill it through the setters and
 * read it back through the getters, and nothing is computed here.
 */
package com.torveno.bkgrounderaser.bean;

/**
 * One entry of the gallery's folder drawer: a picture folder with its cover and picture count.
 */
public class GalleryFolder {
    private String name;
    private String parentPath;
    private String coverImagePath;
    /**
     * Cover as a drawable resource id, the alternative to coverImagePath; as an int field it
     * starts at 0.
     */
    private int coverImageResId;
    private int icon;
    /**
     * count is whatever setCount stored, 0 by default; nothing here derives it from the folder's
     * contents.
     */
    private int count;
    private boolean isNew;
    /**
     * selected is kept per folder, so marking one folder changes no other folder's flag.
     */
    private boolean selected;
    private boolean extSd;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public String getCoverImagePath() {
        return coverImagePath;
    }

    public void setCoverImagePath(String coverImagePath) {
        this.coverImagePath = coverImagePath;
    }

    public int getCoverImageResId() {
        return coverImageResId;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExtSd() {
        return extSd;
    }

    public void setExtSd(boolean extSd) {
        this.extSd = extSd;
    }
}
