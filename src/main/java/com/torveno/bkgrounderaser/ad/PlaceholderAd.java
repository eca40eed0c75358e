/*
 * Empty type that BannerAdManager.createAdView returns unchanged.
 */
package com.torveno.bkgrounderaser.ad;

public class PlaceholderAd {
}
