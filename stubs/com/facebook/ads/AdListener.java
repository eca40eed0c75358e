// Stand-in for Audience Network's com.facebook.ads.AdListener (the served SDK's classes clash
// with the first commit's com.facebook.ads.internal files): load and click events of an ad.
package com.facebook.ads;

/**
 * Receives an ad's events on the main thread.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
