/*
 * Client-side proxy that sends createNativeAdViewDelegate as transaction code 1 under the
 * descriptor given to the base class. It writes the three wrappers and then the int, and reads
 * back a strong binder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdViewDelegateCreatorProxy extends BinderProxy implements NativeAdViewDelegateCreator {
    NativeAdViewDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
    }

    @Override
    public final IBinder createNativeAdViewDelegate(IObjectWrapper iObjectWrapper, IObjectWrapper iObjectWrapper2, IObjectWrapper iObjectWrapper3, int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeStrongInterface(data, iObjectWrapper2);
        ParcelUtils.writeStrongInterface(data, iObjectWrapper3);
        // The int parameter is written last.
        data.writeInt(i);
        // The receiving side must read the arguments in this same order for code 1.
        Parcel reply = transactAndReadException(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is taken out before recycle, since a recycled parcel must not be read.
        reply.recycle();
        return readStrongBinder;
    }
}
