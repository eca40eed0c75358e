// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// binder mediation adapter that MediationAdapterProxy and MediationAdapterStub implement.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.List;

/**
 * Binder interface of a mediation adapter.
 */
public interface MediationAdapter extends IInterface {
    IObjectWrapper getView() throws RemoteException;

    void setContext(IObjectWrapper context) throws RemoteException;

    void requestInterstitialAd(IObjectWrapper context, AdRequestParcel adRequestParcel, String serverParameters,
            MediationAdapterListener listener) throws RemoteException;

    void requestNativeAd(IObjectWrapper context, AdRequestParcel adRequestParcel, String serverParameters,
            NativeAdDelegate nativeAdDelegate, String adUnitId) throws RemoteException;

    void loadInterstitialAd(IObjectWrapper context, AdRequestParcel adRequestParcel, String serverParameters,
            String adUnitId, MediationAdapterListener listener) throws RemoteException;

    void requestNativeAdWithOptions(IObjectWrapper context, AdRequestParcel adRequestParcel, String serverParameters,
            String adUnitId, MediationAdapterListener listener, NativeAdOptionsParcel nativeAdOptionsParcel,
            List<String> customTemplateIds) throws RemoteException;

    void requestBannerAd(IObjectWrapper context, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel,
            String serverParameters, MediationAdapterListener listener) throws RemoteException;

    void requestBannerAdWithParams(IObjectWrapper context, AdSizeParcel adSizeParcel, AdRequestParcel adRequestParcel,
            String serverParameters, String adUnitId, MediationAdapterListener listener) throws RemoteException;

    void setNativeMediaAds(IObjectWrapper context, NativeAdDelegate nativeAdDelegate, List<String> adUnitIds)
            throws RemoteException;

    void requestRewardedAd(AdRequestParcel adRequestParcel, String serverParameters) throws RemoteException;

    void requestRewardedAdWithParams(AdRequestParcel adRequestParcel, String serverParameters, String adUnitId)
            throws RemoteException;

    void setImmersiveMode(boolean enabled) throws RemoteException;

    void destroy() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void showInterstitial() throws RemoteException;

    void showAd() throws RemoteException;

    boolean isInitialized() throws RemoteException;

    NativeAppInstallAdMapper2 getNativeAppInstallAdMapper() throws RemoteException;

    INativeContentAdMapper getNativeContentAdMapper() throws RemoteException;

    Bundle getInterstitialAdInfo() throws RemoteException;

    Bundle getBannerAdInfo() throws RemoteException;

    Bundle getRewardedAdInfo() throws RemoteException;

    boolean isRewardedAdLoaded() throws RemoteException;

    NativeCustomTemplateAd getRewardItem() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    IUnifiedNativeAdMapper getUnifiedNativeAdMapper() throws RemoteException;
}
