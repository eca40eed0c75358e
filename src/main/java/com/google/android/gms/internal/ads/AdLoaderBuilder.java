/*
 * Declares the binder interface for configuring a loader: listeners, a correlation ID provider, a
 * size with a view callback, options and custom templates are each set by their own call, and
 * getAdLoader hands back an AdLoader. AdLoaderBuilderProxy turns every call into a numbered
 * transaction and AdLoaderBuilderStub dispatches the same numbers, so both sides must agree on
 * each code and argument order.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.ads.formats.AdViewOptions;

public interface AdLoaderBuilder extends IInterface {
    void addCustomTemplate(String str, OnCustomTemplateAdLoadedListener onCustomTemplateAdLoadedListener, OnCustomClickListener onCustomClickListener) throws RemoteException;

    AdLoader getAdLoader() throws RemoteException;

    void setAdListener(AdListener adListener) throws RemoteException;

    void setAdSize(NativeAdViewCallback nativeAdViewCallback, AdSizeParcel adSizeParcel) throws RemoteException;

    void setContentAdListener(OnAppInstallAdLoadedListener onAppInstallAdLoadedListener) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider) throws RemoteException;

    void setCustomTemplateAdListener(OnContentAdLoadedListener onContentAdLoadedListener) throws RemoteException;

    void setNativeAdOptions(AdViewOptions adViewOptions) throws RemoteException;

    void setRequestParcel(NativeAdOptionsParcel nativeAdOptionsParcel) throws RemoteException;

    void setVideoOptions(UnifiedNativeAdListener unifiedNativeAdListener) throws RemoteException;
}
