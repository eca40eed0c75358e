// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the default retry policy of a Request2: a fixed 2.5 s timeout.
package com.google.android.gms.internal.ads;

/**
 * A fixed timeout of 2500 ms.
 */
public class DefaultRetryPolicy implements RetryPolicy {
    private final int currentTimeoutMs = 2500;

    @Override
    public int getCurrentTimeout() {
        return currentTimeoutMs;
    }
}
