/*
 * Binder interface with three void calls that pass a view wrapped as IObjectWrapper to the
 * delegate across processes; untrackView passes nothing.
 */
package com.google.android.gms.internal.ads;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface NativeAdViewHolderDelegate extends IInterface {
    void setClickConfirmingView(IObjectWrapper iObjectWrapper) throws RemoteException;

    void trackView(IObjectWrapper iObjectWrapper) throws RemoteException;

    void untrackView() throws RemoteException;
}
