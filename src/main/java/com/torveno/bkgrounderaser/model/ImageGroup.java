/*
 * Header row of a two-level expandable list whose children are ImageItem entries, carrying a
 * title, group id, count and open and checked flags for the adapter to read.
 */
package com.torveno.bkgrounderaser.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageGroup extends AbstractExpandableItem<ImageItem> implements MultiItemEntity {
    private String title;
    private String groupId;
    private int count;
    private boolean opened;
    private boolean checked;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Type 0 marks a group header; ImageItem returns 1, so a multi-type adapter can pick a layout
     * for each row.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Level 0 places groups at the top of the expansion tree.
     */
    @Override
    public int getLevel() {
        return 0;
    }
}
