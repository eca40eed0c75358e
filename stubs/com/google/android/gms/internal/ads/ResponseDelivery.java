// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// delivers the response of a Request2.
package com.google.android.gms.internal.ads;

/**
 * Delivers responses of requests.
 */
public interface ResponseDelivery {
    void postResponse(Request2<?> request, Response2<?> response);

    void finish(Request2<?> request);
}
