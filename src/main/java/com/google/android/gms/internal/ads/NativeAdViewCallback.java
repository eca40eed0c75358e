/*
 * Binder callback interface that hands a loaded native view to its receiver as an AdManager plus a
 * wrapped object.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdViewCallback extends IInterface {
    void onNativeViewLoaded(AdManager manager, IObjectWrapper wrapper) throws RemoteException;
}
