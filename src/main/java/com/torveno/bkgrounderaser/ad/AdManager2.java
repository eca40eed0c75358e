/*
 * Base class for the ad managers; isEnabled always returns false and trackEvent does nothing.
 */
package com.torveno.bkgrounderaser.ad;

public class AdManager2 {
    public boolean isEnabled() {
        return false;
    }

    public void trackEvent(String src, String type, String unitId, String adTrackId, String label, int category, int result) {
    }
}
