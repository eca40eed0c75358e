/*
 * Adapts a loaded-ad callback: when onAppInstallAdLoaded fires, the NativeAppInstallAd is wrapped
 * in a new NativeAppInstallAdMapper and passed to the listener stored at construction.
 */
package com.google.android.gms.internal.ads;

@AdsComponent
public final class AppInstallAdListenerWrapper extends OnAppInstallAdLoadedListenerStub {
    private final com.google.android.gms.internal.ads.NativeAppInstallAd.OnAppInstallAdLoadedListener listener;

    public AppInstallAdListenerWrapper(com.google.android.gms.internal.ads.NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        this.listener.onAppInstallAdLoaded(new NativeAppInstallAdMapper(nativeAppInstallAd));
    }
}
