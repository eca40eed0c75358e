/*
 * Value type for one grid tile that can cross screens inside an intent or bundle. The fields are
 * plain data set through setters; writeToParcel flattens them, and the protected constructor,
 * reached through CREATOR, rebuilds an equal object on the other side. The two must list the
 * fields in the same order and with the same widths, since a Parcel carries no field names.
 */
package com.torveno.bkgrounderaser.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tile of a picture grid: a MediaStore image (path), a bundled sample (resId), the camera
 * tile or an ad tile. Parcelable, so it travels in intents and bundles.
 */
public class GalleryImage implements Parcelable {
    private String path;
    private String name;
    private String dir;
    private String folder;
    private String type;
    /**
     * date is read as seconds: WorksInfoActivity multiplies it by 1000 before formatting, so
     * 1,500,000,000 becomes 1,500,000,000,000 ms; 0 means no date, and that screen then shows
     * none.
     */
    private long date;
    private long size;
    /**
     * A width or height of 0 means unknown; WorksInfoActivity shows the dimensions only when both
     * are above 0, so 1080 by 0 shows nothing.
     */
    private int width;
    private int height;
    private int resId;
    private boolean ok;
    private boolean camera;
    private boolean ad;
    /**
     * Pictures can be deleted; callers clear it only for placeholder, locked and ad tiles.
     */
    private boolean canDel = true;

    public GalleryImage() {
    }

    /**
     * Reads five strings, two longs, three ints and four bytes in the order writeToParcel wrote
     * them; inserting a field in only one of the two shifts every later read, so width would pick
     * up height's value. canDel's default of true is overwritten here by the parceled byte.
     */
    protected GalleryImage(Parcel in) {
        path = in.readString();
        name = in.readString();
        dir = in.readString();
        folder = in.readString();
        type = in.readString();
        date = in.readLong();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        resId = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        ok = in.readByte() != 0;
        camera = in.readByte() != 0;
        ad = in.readByte() != 0;
        canDel = in.readByte() != 0;
    }

    public static final Creator<GalleryImage> CREATOR = new Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors; only strings and primitives are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(dir);
        dest.writeString(folder);
        dest.writeString(type);
        dest.writeLong(date);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(resId);
        dest.writeByte((byte) (ok ? 1 : 0));
        dest.writeByte((byte) (camera ? 1 : 0));
        dest.writeByte((byte) (ad ? 1 : 0));
        dest.writeByte((byte) (canDel ? 1 : 0));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public boolean isCanDel() {
        return canDel;
    }

    public void setCanDel(boolean canDel) {
        this.canDel = canDel;
    }
}
