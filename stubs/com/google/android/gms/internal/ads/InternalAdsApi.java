// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a marker annotation with no effect.
package com.google.android.gms.internal.ads;

/**
 * Marks an API internal to the ads SDK.
 */
public @interface InternalAdsApi {
}
