/*
 * Forwards a content-ad loaded callback to the listener passed to the constructor, wrapping the
 * received NativeContentAd in a new NativeContentAdWrapper on each call.
 */
package com.google.android.gms.internal.ads;

@AdsComponent
public final class ContentAdListenerWrapper extends OnContentAdLoadedListenerStub {
    private final com.google.android.gms.internal.ads.NativeContentAd.OnContentAdLoadedListener listener;

    public ContentAdListenerWrapper(com.google.android.gms.internal.ads.NativeContentAd.OnContentAdLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
        this.listener.onContentAdLoaded(new NativeContentAdWrapper(nativeContentAd));
    }
}
