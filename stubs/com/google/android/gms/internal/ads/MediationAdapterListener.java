// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// binder listener of a mediation adapter that MediationAdapterListenerProxy implements.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder listener of a mediation adapter's ad events.
 */
public interface MediationAdapterListener extends IInterface {
    void onAdClicked() throws RemoteException;

    void onAdClosed() throws RemoteException;

    void onAdFailedToLoad(int errorCode) throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAppEvent(String name, String info) throws RemoteException;

    void onDebugMessage(String message) throws RemoteException;

    void onResponseMetadata(MediationResponseMetadata mediationResponseMetadata) throws RemoteException;

    void onRewarded(NativeCustomTemplateAd rewardItem, String info) throws RemoteException;

    void onVideoComplete() throws RemoteException;
}
