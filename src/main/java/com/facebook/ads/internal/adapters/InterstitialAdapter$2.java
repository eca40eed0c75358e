/*
 * Completes an interstitial load after a carousel media cache attempt. Both callbacks lead into
 * onCacheFinished(boolean), and a failure is first sent to ErrorReporter as CAROUSEL_CACHE when
 * error logging is on. When caching failed and the context requires caching, the listener gets
 * CACHE_ERROR. Otherwise autoplay is set, caching is marked complete and the listener gets
 * onAdLoaded.
 */
package com.facebook.ads.internal.adapters;

import java.util.EnumSet;

import com.facebook.ads.AdLoadError;
import com.facebook.ads.AdMediaType;
import com.facebook.ads.internal.cache.AdCacheListener;
import com.facebook.ads.internal.settings.AdUtils;
import com.facebook.ads.internal.util.reporting.ErrorReporter;
import com.facebook.ads.internal.util.reporting.ErrorType;

class InterstitialAdapter$2 implements AdCacheListener {
    final InterstitialAdapter interstitialAdapter;
    /**
     * The set is checked only for AdMediaType.NONE.
     */
    final EnumSet mediaTypes;

    InterstitialAdapter$2(InterstitialAdapter interstitialAdapter, EnumSet enumSet) {
        this.interstitialAdapter = interstitialAdapter;
        this.mediaTypes = enumSet;
    }

    private void onCacheFinished(boolean cached) {
        // Autoplay is wanted whenever the media types do not include NONE.
        boolean autoPlay = !mediaTypes.contains(AdMediaType.NONE);
        if (!cached && AdUtils.isCacheRequired(InterstitialAdapter.getContext(interstitialAdapter))) {
            // Do not render the ad in the case some media items are not cached
            InterstitialAdapter.getAdListener(interstitialAdapter).onAdError(interstitialAdapter, AdLoadError.CACHE_ERROR);
        } else {
            // Autoplay needs both a successful cache and no NONE type. With cached true and types
            // lacking NONE it is true. With cached false and caching not required, the ad still
            // loads but autoplay is false.
            InterstitialAdapter.setAutoPlay(interstitialAdapter, cached && autoPlay);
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
                    ErrorType.CAROUSEL_CACHE,
                    new Exception("Interstitial carousel cache failed"));
        }
        // The failure is logged before the outcome is decided, so it is reported even when the ad
        // still loads.
        onCacheFinished(false);
    }
}
