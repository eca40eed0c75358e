// Stand-in for Audience Network's com.facebook.ads.InterstitialAdListener (the served SDK's
// classes clash with the first commit's com.facebook.ads.internal files).
package com.facebook.ads;

/**
 * Interstitial events: those of every ad plus display and dismissal.
 */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
