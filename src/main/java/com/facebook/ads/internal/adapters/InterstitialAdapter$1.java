/*
 * Relays ad events from an ad container to an InterstitialAdapter's listener, reading and setting
 * the adapter's state through static accessors on InterstitialAdapter. A load marks caching
 * complete before it notifies the listener. A ready view records the container's ad mode and
 * registers the container. Errors release the container before they are forwarded, and clicks and
 * impressions pass straight to the listener.
 */
package com.facebook.ads.internal.adapters;

import android.view.View;

import com.facebook.ads.AdLoadError;
import com.facebook.ads.events.AdEventListener;
import com.facebook.ads.internal.view.AdViewable;

class InterstitialAdapter$1 implements AdEventListener {
    final InterstitialAdapter interstitialAdapter;
    final AdContainer adContainer;

    InterstitialAdapter$1(InterstitialAdapter interstitialAdapter, AdContainer adContainer) {
        this.interstitialAdapter = interstitialAdapter;
        this.adContainer = adContainer;
    }

    public void onAdLoaded(AdInstance adInstance) {
        // Caching is marked complete even when no listener is set to hear about the load.
        InterstitialAdapter.setCacheComplete(this.interstitialAdapter, true);
        if (InterstitialAdapter.getAdListener(this.interstitialAdapter) == null) {
            return;
        }

        InterstitialAdapter.getAdListener(this.interstitialAdapter).onAdLoaded(this.interstitialAdapter);
    }

    public void onAdViewReady(AdInstance adInstance, View adView) {
        // The container's ad mode is copied into the adapter before the container is registered as
        // the adapter's viewable.
        InterstitialAdapter.setAdMode(this.interstitialAdapter, adContainer.getAdMode());
        InterstitialAdapter.registerView(InterstitialAdapter.getAdContainer(this.interstitialAdapter), (AdViewable) adContainer);
    }

    public void onAdError(AdInstance adInstance, AdLoadError adError) {
        // The container is released before the error reaches the listener.
        this.adContainer.release();
        InterstitialAdapter.getAdListener(this.interstitialAdapter).onAdError(this.interstitialAdapter, adError);
    }

    /**
     * Closing has no effect here.
     */
    public void onAdClosed(AdInstance adInstance) {
    }

    public void onAdImpressionLogged(AdInstance adInstance) {
        // Impressions are forwarded with an empty string and true.
        InterstitialAdapter.getAdListener(this.interstitialAdapter).onLoggingImpression(this.interstitialAdapter, "", true);
    }

    public void onAdClicked(AdInstance adInstance) {
        InterstitialAdapter.getAdListener(this.interstitialAdapter).onAdClicked(this.interstitialAdapter);
    }
}
