// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// told when the media of an ad finished or failed caching.
package com.facebook.ads.internal.cache;

/**
 * Told of the outcome of media caching.
 */
public interface AdCacheListener {
    void onCacheFinished();

    void onCacheFailed();
}
