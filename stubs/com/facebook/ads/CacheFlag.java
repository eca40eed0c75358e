// Stand-in for Audience Network's com.facebook.ads.CacheFlag (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): what an interstitial load pre-caches.
package com.facebook.ads;

/**
 * Media an interstitial caches before it reports loaded.
 */
public enum CacheFlag {
    VIDEO
}
