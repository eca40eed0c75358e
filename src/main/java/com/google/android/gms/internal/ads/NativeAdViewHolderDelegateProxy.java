/*
 * Client-side proxy that sends each delegate call as a transaction: 1 for trackView, 2 for
 * untrackView and 3 for setClickConfirmingView, matching the switch in
 * NativeAdViewHolderDelegateStub.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdViewHolderDelegateProxy extends BinderProxy implements NativeAdViewHolderDelegate {
    NativeAdViewHolderDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    @Override
    public final void untrackView() throws RemoteException {
        // Only the interface token is sent, since untrackView takes no argument.
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }

    @Override
    public final void trackView(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        // The stub reads this wrapper back with readStrongBinder and
        // IObjectWrapper.Stub.asInterface.
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final void setClickConfirmingView(IObjectWrapper iObjectWrapper) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        // Same parcel layout as trackView, sent under code 3.
        transactAndReadExceptionReturnVoid(3, data);
    }
}
