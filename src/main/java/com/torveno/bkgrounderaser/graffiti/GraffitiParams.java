package com.torveno.bkgrounderaser.graffiti;

/**
 * Settings a screen gathers before it builds a GraffitiView: the picture, the first brush size, and
 * an optional picture file the eraser reveals (scaled to the picture when eraserFitsBitmap is set).
 */
public class GraffitiParams {
    public String imagePath;
    public float paintSize;
    public String eraserPath;
    public boolean eraserFitsBitmap;
}
