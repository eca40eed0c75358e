// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// binder ad loader that AdLoaderProxy implements.
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of an ad loader.
 */
public interface AdLoader extends IInterface {
    String getAdUnitId() throws RemoteException;

    String getName() throws RemoteException;

    boolean isLoading() throws RemoteException;

    void loadAd(AdRequestParcel adRequestParcel) throws RemoteException;

    void loadAdWithLimit(AdRequestParcel adRequestParcel, int maxAds) throws RemoteException;
}
