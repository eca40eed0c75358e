/*
 * Results the ad managers report for one load request.
 */
package com.torveno.bkgrounderaser.ad;

public interface LoadCallback {
    void onLoaded(Object adObject, AdConfig2 config);

    void onFailed();

    void onClosed();
}
