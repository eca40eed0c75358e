// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the listener BannerAdapter reports its banner events to.
package com.facebook.ads.internal.adapters;

import android.view.View;

import com.facebook.ads.AdError;

/**
 * Told of a banner adapter's events.
 */
public interface BannerAdapterListener {
    void onBannerError(BannerAdapter adapter, AdError error);

    void onBannerAdLoaded(BannerAdapter adapter, View view);

    void onBannerAdClicked(BannerAdapter adapter);
}
