// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the cache entry of a Request2.
package com.google.android.gms.internal.ads;

/**
 * Cached answer of a request.
 */
public class CacheEntry {
}
