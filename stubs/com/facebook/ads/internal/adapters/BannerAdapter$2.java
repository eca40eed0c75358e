// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the viewability listener BannerAdapter hands its ViewabilityTracker.
package com.facebook.ads.internal.adapters;

/**
 * Viewability listener of a banner adapter.
 */
class BannerAdapter$2 implements ViewabilityTracker.Listener {
    BannerAdapter$2(BannerAdapter bannerAdapter) {
    }
}
