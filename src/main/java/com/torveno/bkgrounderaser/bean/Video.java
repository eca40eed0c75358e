package com.torveno.bkgrounderaser.bean;

/**
 * A tutorial video: its URL, a cover drawable and three string resources for its texts.
 */
public class Video {
    private String url;
    private int image;
    private int title1;
    private int title2;
    private int title3;

    public Video(String url, int image, int title1, int title2, int title3) {
        this.url = url;
        this.image = image;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    public String getUrl() {
        return url;
    }

    public int getImage() {
        return image;
    }

    public int getTitle1() {
        return title1;
    }

    public int getTitle2() {
        return title2;
    }

    public int getTitle3() {
        return title3;
    }
}
