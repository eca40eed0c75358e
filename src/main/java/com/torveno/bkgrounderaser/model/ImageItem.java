/*
 * Describes one picture or material entry, used both as a row of the database table DbImage and as
 * a child row in the expandable list under ImageGroup. The annotated fields map one-to-one to
 * columns, with imageUrl as the key, so saving two items with the same imageUrl targets the same
 * row. Code fills an item through the long constructor or through setters, and the list reads it
 * back through the getters and getItemType; isSelected is the only field kept out of the table.
 */
package com.torveno.bkgrounderaser.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "DbImage")
public class ImageItem implements MultiItemEntity {
    /**
     * Not set by the long constructor, so it stays 0 unless setPos is called.
     */
    @Column(name = "pos")
    private int pos;
    @Column(name = "totalId")
    private String totalId;
    @Column(name = "name")
    private String name;
    /**
     * Primary key and NOT NULL, so an item without an imageUrl can't be stored as a row.
     */
    @Column(name = "imageUrl", property = "NOT NULL", isId = true)
    private String imageUrl;
    @Column(name = "showUrl")
    private String showUrl;
    @Column(name = "thumbUrl")
    private String thumbUrl;
    @Column(name = "local")
    private String local;
    @Column(name = "resId")
    private int resId;
    @Column(name = "type")
    private String type;
    /**
     * Stored as a plain int; nothing in this class limits its range or gives meaning to its
     * values.
     */
    @Column(name = "original")
    private int original;
    @Column(name = "showType")
    private int showType;
    @Column(name = "imageId")
    private String imageId;
    @Column(name = "imageFullName")
    private String imageFullName;
    @Column(name = "xmlFullPath")
    private String xmlFullPath;
    /**
     * The boolean flags are columns too, so once saved they are kept with the row.
     */
    @Column(name = "isApply")
    private boolean isApply;
    @Column(name = "isFilterFavorite")
    private boolean isFilterFavorite;
    @Column(name = "isPromotionSticker")
    private boolean isPromotionSticker;
    @Column(name = "isPromotionAddBg")
    private boolean isPromotionAddBg;
    @Column(name = "isAddBgFavorite")
    private boolean isAddBgFavorite;
    @Column(name = "color")
    private String color;
    @Column(name = "clicks")
    private int clicks;
    @Column(name = "subjectId")
    private String subjectId;
    @Column(name = "subjectTitle")
    private String subjectTitle;

    /**
     * No Column annotation, so this selection flag lives only in memory and is false for any item
     * read back from the table.
     */
    private boolean isSelected;

    /**
     * Fills every column except pos in one call; arguments follow the field order, so swapping two
     * arguments of the same type compiles but puts values in the wrong columns.
     */
    public ImageItem(String totalId, String name, String imageUrl, String showUrl, String thumbUrl, String local,
                     int resId, String type, int original, int showType, String imageId, String imageFullName,
                     String xmlFullPath, boolean isApply, boolean isFilterFavorite, boolean isPromotionSticker,
                     boolean isPromotionAddBg, boolean isAddBgFavorite, String color, int clicks, String subjectId,
                     String subjectTitle) {
        this.totalId = totalId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.showUrl = showUrl;
        this.thumbUrl = thumbUrl;
        this.local = local;
        this.resId = resId;
        this.type = type;
        this.original = original;
        this.showType = showType;
        this.imageId = imageId;
        this.imageFullName = imageFullName;
        this.xmlFullPath = xmlFullPath;
        this.isApply = isApply;
        this.isFilterFavorite = isFilterFavorite;
        this.isPromotionSticker = isPromotionSticker;
        this.isPromotionAddBg = isPromotionAddBg;
        this.isAddBgFavorite = isAddBgFavorite;
        this.color = color;
        this.clicks = clicks;
        this.subjectId = subjectId;
        this.subjectTitle = subjectTitle;
    }

    /**
     * Leaves every field at its Java default (0, false or null), so imageUrl must be set before
     * saving.
     */
    public ImageItem() {
    }

    public int getPos() {
        return pos;
    }

    /**
     * The only way to give pos a value, since the long constructor skips it.
     */
    public void setPos(int pos) {
        this.pos = pos;
    }

    public String getTotalId() {
        return totalId;
    }

    public void setTotalId(String totalId) {
        this.totalId = totalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Changing this changes the key, so a later save addresses a different row than before.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOriginal() {
        return original;
    }

    public void setOriginal(int original) {
        this.original = original;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageFullName() {
        return imageFullName;
    }

    public void setImageFullName(String imageFullName) {
        this.imageFullName = imageFullName;
    }

    public String getXmlFullPath() {
        return xmlFullPath;
    }

    public void setXmlFullPath(String xmlFullPath) {
        this.xmlFullPath = xmlFullPath;
    }

    public boolean isApply() {
        return isApply;
    }

    /**
     * Writes isApply; this setter drops the is prefix, as do the other boolean setters below.
     */
    public void setApply(boolean apply) {
        isApply = apply;
    }

    public boolean isFilterFavorite() {
        return isFilterFavorite;
    }

    public void setFilterFavorite(boolean filterFavorite) {
        isFilterFavorite = filterFavorite;
    }

    public boolean isPromotionSticker() {
        return isPromotionSticker;
    }

    public void setPromotionSticker(boolean promotionSticker) {
        isPromotionSticker = promotionSticker;
    }

    public boolean isPromotionAddBg() {
        return isPromotionAddBg;
    }

    public void setPromotionAddBg(boolean promotionAddBg) {
        isPromotionAddBg = promotionAddBg;
    }

    public boolean isAddBgFavorite() {
        return isAddBgFavorite;
    }

    public void setAddBgFavorite(boolean addBgFavorite) {
        isAddBgFavorite = addBgFavorite;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getClicks() {
        return clicks;
    }

    /**
     * Stores the count as given; nothing here increments it.
     */
    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Affects only this in-memory object; the table keeps no copy.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Type 1 marks a child picture row, set against ImageGroup's 0 in a multi-type list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
