/*
 * Plain holder for one share target, filled through setters and read back through getters; it does
 * no work itself, and each field stays null until its setter runs.
 */
package com.torveno.bkgrounderaser.bean;

import android.graphics.drawable.Drawable;

/**
 * A share target: an app activity that accepts ACTION_SEND.
 */
public class Share {
    /**
     * Held as a ready-to-draw Drawable rather than a resource id.
     */
    private Drawable icon;
    private String name;
    private String pkgName;
    private String launcherClassName;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getLauncherClassName() {
        return launcherClassName;
    }

    public void setLauncherClassName(String launcherClassName) {
        this.launcherClassName = launcherClassName;
    }
}
