// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the container an interstitial ad is shown in.
package com.facebook.ads.internal.adapters;

/**
 * Container of a shown interstitial.
 */
public interface AdContainer {
    int getAdMode();

    void release();
}
