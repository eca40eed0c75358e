/*
 * Declares the binder interface for controlling one ad instance: lifecycle calls (pause, resume,
 * destroy, stopLoading, showAd), state queries (isReady, isMuted, isLoadingAd, ad size, unit ID,
 * metadata) and registration of listeners and options. AdManagerProxy sends each method as a
 * numbered transaction and AdManagerStub dispatches the same numbers back to an implementation, so
 * a new method needs an unused code added to both together.
 */
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManager extends IInterface {
    /**
     * Transaction 2; destroyAdView is a separate call, transaction 6.
     */
    void destroy() throws RemoteException;

    void destroyAdView() throws RemoteException;

    AdListener getAdListener() throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;

    AdSizeParcel getAdSize() throws RemoteException;

    String getAdUnitId() throws RemoteException;

    AppEventListener getAppEventListener() throws RemoteException;

    String getMediationAdapterClassName() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    String getVersionString() throws RemoteException;

    /**
     * Returns the view wrapped for transport; transaction 1 in both proxy and stub.
     */
    IObjectWrapper getWrappedAdView() throws RemoteException;

    /**
     * Takes the request as an argument and answers over transaction 4.
     */
    boolean isLoadingAd(AdRequestParcel adRequestParcel) throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isReady() throws RemoteException;

    void pause() throws RemoteException;

    void resume() throws RemoteException;

    void setAdClickListener(AdClickListener adClickListener) throws RemoteException;

    void setAdListener(AdListener adListener) throws RemoteException;

    void setAdMetadataListener(AdMetadataListener adMetadataListener) throws RemoteException;

    void setAdOverlayListener(AdOverlayListener adOverlayListener) throws RemoteException;

    void setAdSize(AdSizeParcel adSizeParcel) throws RemoteException;

    /**
     * The web view binder and the string travel together in transaction 15, binder first.
     */
    void setAdWebViewListener(AdWebView adWebView, String str) throws RemoteException;

    void setAppEventListener(AppEventListener appEventListener) throws RemoteException;

    void setCorrelationIdProvider(CorrelationIdProvider correlationIdProvider) throws RemoteException;

    void setImmersiveMode(boolean z) throws RemoteException;

    void setManualImpressionsEnabled(String str) throws RemoteException;

    void setPausedOnBackground(boolean z) throws RemoteException;

    void setPlayStoreListener(PlayStoreListener playStoreListener) throws RemoteException;

    void setRewardedListener(RewardedListener rewardedListener) throws RemoteException;

    void setVideoMetadataListener(VideoMetadataParcel videoMetadataParcel) throws RemoteException;

    void setVideoOptions(VideoOptionsParcel videoOptionsParcel) throws RemoteException;

    void showAd() throws RemoteException;

    void stopLoading() throws RemoteException;
}
