// Stand-in for Audience Network's com.facebook.ads.NativeAdListener (the served SDK's classes
// clash with the first commit's com.facebook.ads.internal files).
package com.facebook.ads;

/**
 * Native ad events: those of every ad plus the end of the media download.
 */
public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
