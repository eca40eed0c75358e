/*
 * Events from a BannerAd, which BannerAdManager maps onto LoadCallback.
 */
package com.torveno.bkgrounderaser.ad;

/**
 * 广告监听
 */

public interface AdEventListener {
    void onOpened();

    void onLoaded(Object ad);

    void onFailed(String msg);

    void onClosed();
}
