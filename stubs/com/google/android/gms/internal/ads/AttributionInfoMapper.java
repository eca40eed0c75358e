// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public AdChoices form of a native ad's attribution binder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * AdChoices info of a native ad; no ad loads here, so the binder is not kept.
 */
public final class AttributionInfoMapper extends NativeAd.AdChoicesInfo {
    public AttributionInfoMapper(AttributionInfo attributionInfo) {
    }
}
