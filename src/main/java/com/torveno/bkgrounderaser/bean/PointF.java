package com.torveno.bkgrounderaser.bean;

/**
 * A mutable float point whose fields are public. The no-argument constructor starts it at (0,0).
 */
public class PointF {
    /**
     * The x coordinate of the point
     */
    public float x = 0.0f;
    /**
     * The y coordinate of the point
     */
    public float y = 0.0f;

    public PointF() {}

    /**
     * Create a new point with the specified (x,y) coordinates
     *
     * @param x The x coordinate of the point
     * @param y The y coordinate of the point
     */
    public PointF(float x, float y) {
        set(x, y);
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
