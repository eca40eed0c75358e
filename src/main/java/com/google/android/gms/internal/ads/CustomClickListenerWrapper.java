/*
 * Relays custom clicks: each onCustomClick replaces the NativeCustomTemplateAd with the object
 * NativeCustomTemplateAdImpl.getInstance returns for it, and hands that and the unchanged string
 * to the stored listener.
 */
package com.google.android.gms.internal.ads;

@AdsComponent
public final class CustomClickListenerWrapper extends OnCustomClickListenerStub {
    private final com.google.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomClickListener listener;

    public CustomClickListenerWrapper(com.google.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String str) {
        this.listener.onCustomClick(NativeCustomTemplateAdImpl.getInstance(nativeCustomTemplateAd), str);
    }
}
