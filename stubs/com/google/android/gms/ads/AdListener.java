// Stand-in for the Google Mobile Ads SDK's AdListener (bundled under a renamed package, not
// served): the events of a banner or interstitial, each a no-op until overridden.
package com.google.android.gms.ads;

/**
 * Receives an ad's events on the main thread.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
