// Stand-in for Audience Network's com.facebook.ads.InterstitialAd (the served SDK's classes clash
// with the first commit's com.facebook.ads.internal files): every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/**
 * A full-screen ad for one placement. No ad service is reached: a load reports
 * {@link AdError#NO_FILL} to the listener later on the main thread, and nothing is ever shown.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        final InterstitialAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /**
     * Returns whether an ad was shown: never, as none loads.
     */
    public boolean show() {
        return false;
    }
}
