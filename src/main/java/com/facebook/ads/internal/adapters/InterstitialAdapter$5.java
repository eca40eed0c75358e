/*
 * Completes an interstitial load after an image cache attempt. Both callbacks lead into
 * onCacheFinished(boolean), and a failure is first sent to ErrorReporter as IMAGE_CACHE when error
 * logging is on. A failure is fatal only when the context requires caching, and then the listener
 * gets CACHE_ERROR. Otherwise caching is marked complete and onAdLoaded follows, with autoplay
 * left untouched.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdLoadError;
import com.facebook.ads.internal.cache.AdCacheListener;
import com.facebook.ads.internal.settings.AdUtils;
import com.facebook.ads.internal.util.reporting.ErrorReporter;
import com.facebook.ads.internal.util.reporting.ErrorType;

class InterstitialAdapter$5 implements AdCacheListener {
    final InterstitialAdapter interstitialAdapter;

    InterstitialAdapter$5(InterstitialAdapter interstitialAdapter) {
        this.interstitialAdapter = interstitialAdapter;
    }

    private void onCacheFinished(boolean cached) {
        // A failed cache blocks the ad only when the context requires caching. Otherwise the ad
        // loads anyway.
        if (!cached && AdUtils.isCacheRequired(InterstitialAdapter.getContext(interstitialAdapter))) {
            InterstitialAdapter.getAdListener(interstitialAdapter).onAdError(interstitialAdapter, AdLoadError.CACHE_ERROR);
        } else {
            // Caching is marked complete before the listener hears of the load.
            InterstitialAdapter.setCacheComplete(interstitialAdapter, true);
            InterstitialAdapter.getAdListener(interstitialAdapter).onAdLoaded(interstitialAdapter);
        }
    }

    @Override
    public void onCacheFinished() {
        onCacheFinished(true);
    }

    @Override
    public void onCacheFailed() {
        if (AdUtils.isErrorLoggingEnabled(InterstitialAdapter.getContext(interstitialAdapter))) {
            ErrorReporter.report(
                    InterstitialAdapter.getContext(interstitialAdapter),
                    "cache",
                    ErrorType.IMAGE_CACHE,
                    new Exception("Interstitial image cache failed"));
        }
        // The failure is logged before the outcome is decided, so it is reported even when the ad
        // still loads.
        onCacheFinished(false);
    }
}
