/*
 * Single factory call that sends a wrapped object, a string, version info and an int, and returns
 * an untyped IBinder for the caller to wrap.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdLoaderBuilderCreator extends IInterface {
    IBinder createAdLoaderBuilder(IObjectWrapper iObjectWrapper, String str, VersionInfoParcel versionInfoParcel, int i) throws RemoteException;
}
