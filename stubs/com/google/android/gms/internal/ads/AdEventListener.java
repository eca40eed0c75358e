// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the listener PostAdTask hands the assembled response to.
package com.google.android.gms.internal.ads;

/**
 * Told of an assembled ad response.
 */
public interface AdEventListener {
    void onAdResponse(AdRequestParcel2 response);
}
