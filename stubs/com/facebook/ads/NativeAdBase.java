// Stand-in for Audience Network's com.facebook.ads.NativeAdBase (the served SDK's classes clash
// with the first commit's com.facebook.ads.internal files): every load answers "no fill".
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A native ad. No ad service is reached: a load reports {@link AdError#NO_FILL} to the listener
 * later on the main thread, so the texts stay empty.
 */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener adListener;

    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        final NativeAdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public void unregisterView() {
    }

    /**
     * Media a native ad caches before it reports loaded.
     */
    public enum MediaCacheFlag {
        ALL
    }
}
