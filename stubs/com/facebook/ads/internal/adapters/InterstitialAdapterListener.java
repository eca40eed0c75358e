// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the listener InterstitialAdapter reports its interstitial events to.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.AdLoadError;

/**
 * Told of an interstitial adapter's events.
 */
public interface InterstitialAdapterListener {
    void onAdLoaded(InterstitialAdapter adapter);

    void onAdError(InterstitialAdapter adapter, AdLoadError error);

    void onLoggingImpression(InterstitialAdapter adapter, String extraData, boolean implicit);

    void onAdClicked(InterstitialAdapter adapter);
}
