// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// an ad adapter, the type BannerAdapter implements.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.protocol.AdPlacementType;

/**
 * An adapter that loads one kind of ad.
 */
public interface AdAdapter {
    String getClientToken();

    AdPlacementType getPlacementType();

    void onDestroy();
}
