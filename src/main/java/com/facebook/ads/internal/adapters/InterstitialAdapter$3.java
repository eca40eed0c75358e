/*
 * Handles the result of an AdLoadHandler load for an interstitial. Success sets autoplay from
 * whether the media types leave out AdMediaType.NONE, marks caching complete and reports the ad
 * loaded. An error still reports it loaded unless the context requires caching, in which case the
 * listener gets CACHE_ERROR instead.
 */
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdLoadError;
import com.facebook.ads.AdMediaType;
import com.facebook.ads.internal.adapters.loader.AdLoadHandler;
import com.facebook.ads.internal.settings.AdUtils;

import java.util.EnumSet;

class InterstitialAdapter$3 implements AdLoadHandler.Listener {
    final InterstitialAdapter interstitialAdapter;
    final EnumSet mediaTypes;

    InterstitialAdapter$3(InterstitialAdapter interstitialAdapter, EnumSet enumSet) {
        this.interstitialAdapter = interstitialAdapter;
        this.mediaTypes = enumSet;
    }

    /**
     * Both the success path and the tolerated error path share this step, so caching is always
     * marked complete before onAdLoaded.
     */
    private void showAd() {
        InterstitialAdapter.setCacheComplete(interstitialAdapter, true);
        InterstitialAdapter.getAdListener(interstitialAdapter).onAdLoaded(interstitialAdapter);
    }

    @Override
    public void onSuccess() {
        InterstitialAdapter.setAutoPlay(interstitialAdapter, !mediaTypes.contains(AdMediaType.NONE));
        showAd();
    }

    public void onError(AdLoadError adError) {
        if (!AdUtils.isCacheRequired(InterstitialAdapter.getContext(interstitialAdapter))) {
            // Autoplay is not set on this path, so it keeps whatever value the adapter already
            // holds.
            showAd();
        } else {
            InterstitialAdapter.getAdListener(interstitialAdapter).onAdError(interstitialAdapter, AdLoadError.CACHE_ERROR);
        }
    }
}
