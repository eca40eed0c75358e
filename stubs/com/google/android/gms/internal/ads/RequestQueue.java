// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the queue a Request2 tells when it finishes.
package com.google.android.gms.internal.ads;

/**
 * Queue of HTTP requests.
 */
public interface RequestQueue {
    void finish(Request2<?> request);
}
