/*
 * Serializable settings for one ad slot, which the ad managers read. The type selects the case in
 * each manager's loadAd switch, and unitId is passed to the ad network SDK. format defaults to
 * FLUID_BANNER, sets the Facebook banner size and picks the Facebook native layout.
 */
package com.torveno.bkgrounderaser.ad;

import java.io.Serializable;

public class AdConfig2 implements Serializable {

    /**
     * trackId has no setter here; every manager passes its value to trackEvent as the ad track id.
     */
    private String trackId;
    //广告类型：横幅banner，中间插页，原生native
    private String type;
    private String label;
    //广告id
    private String unitId;
    //广告尺寸
    private AdSize format = AdSize.FLUID_BANNER;
    //广告名字
    private String name;

    public String getTrackId() {
        return trackId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdSize getFormat() {
        return format;
    }

    public void setFormat(AdSize format) {
        this.format = format;
    }

    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
