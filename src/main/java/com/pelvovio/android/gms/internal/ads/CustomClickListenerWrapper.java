package com.pelvovio.android.gms.internal.ads;

@AdsComponent
public final class CustomClickListenerWrapper extends OnCustomClickListenerStub {
    private final com.pelvovio.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomClickListener listener;

    public CustomClickListenerWrapper(com.pelvovio.android.gms.internal.ads.NativeCustomTemplateAd.OnCustomClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCustomClick(NativeCustomTemplateAd nativeCustomTemplateAd, String str) {
        this.listener.onCustomClick(NativeCustomTemplateAdImpl.getInstance(nativeCustomTemplateAd), str);
    }
}
