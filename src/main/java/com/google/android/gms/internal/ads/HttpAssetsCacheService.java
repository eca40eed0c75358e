/*
 * Declares a binder interface whose one call sends an HttpRequestParcel and gets a
 * ParcelFileDescriptor back, possibly throwing RemoteException.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface HttpAssetsCacheService extends IInterface {
    ParcelFileDescriptor openAsset(HttpRequestParcel httpRequestParcel) throws RemoteException;
}
