/*
 * An unchanging width and height pair in dp, with shared presets. BannerAd scales positive values
 * by screen density and passes -1 through unchanged as a layout constant.
 */
package com.torveno.bkgrounderaser.ad;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize FLUID_BANNER = new AdSize(-1, 50);
    public static final AdSize TALL_BANNER = new AdSize(-1, 90);
    public static final AdSize LARGE_RECTANGLE = new AdSize(-1, 250);
    public static final AdSize SQUARE = new AdSize(320, 320);
    private int width;
    private int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
