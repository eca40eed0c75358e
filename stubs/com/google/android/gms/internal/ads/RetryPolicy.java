// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the retry policy of a Request2.
package com.google.android.gms.internal.ads;

/**
 * Timeouts and retries of a request.
 */
public interface RetryPolicy {
    int getCurrentTimeout();
}
