/*
 * Single factory call taking a wrapped object, ad size, string, version info and two ints, and
 * returning an untyped IBinder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManagerCreator extends IInterface {
    IBinder createAdManager(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, String str, VersionInfoParcel versionInfoParcel, int i, int i2) throws RemoteException;
}
