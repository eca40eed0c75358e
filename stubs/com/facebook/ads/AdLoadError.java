// Stand-in for Audience Network's com.facebook.ads.AdLoadError (used only by the first commit's
// com.facebook.ads.internal.adapters files): why an adapter failed to load.
package com.facebook.ads;

/**
 * Load failures an adapter reports.
 */
public enum AdLoadError {
    CACHE_ERROR
}
