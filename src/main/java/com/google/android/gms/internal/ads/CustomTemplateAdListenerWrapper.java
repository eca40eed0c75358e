/*
 * Relays a custom-template ad load to the stored listener, passing the object
 * NativeCustomTemplateAdImpl.getInstance returns for the loaded ad rather than the ad itself, so
 * the listener receives that type.
 */
package com.google.android.gms.internal.ads;

@AdsComponent
public final class CustomTemplateAdListenerWrapper extends OnCustomTemplateAdLoadedListenerStub {
    private final com.google.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener listener;

    public CustomTemplateAdListenerWrapper(com.google.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
        this.listener.onCustomTemplateAdLoaded(NativeCustomTemplateAdImpl.getInstance(nativeCustomTemplateAd));
    }
}
