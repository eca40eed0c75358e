/*
 * Forwards a unified native ad load to the stored listener, wrapping each received UnifiedNativeAd
 * in a new UnifiedNativeAdWrapper, whose constructor at once makes the remote calls for images,
 * icon and attribution info.
 */
package com.google.android.gms.internal.ads;

@AdsComponent
public final class UnifiedNativeAdListenerWrapper extends UnifiedNativeAdListenerStub {
    private final com.google.android.gms.internal.ads.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public UnifiedNativeAdListenerWrapper(com.google.android.gms.internal.ads.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        this.listener.onUnifiedNativeAdLoaded(new UnifiedNativeAdWrapper(unifiedNativeAd));
    }
}
