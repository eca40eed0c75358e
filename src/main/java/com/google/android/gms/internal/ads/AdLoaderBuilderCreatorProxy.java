/*
 * Client-side proxy for the creator interface: createAdLoaderBuilder packs its four arguments into
 * one request parcel, sends transaction 1 and returns the binder from the reply without wrapping
 * it.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdLoaderBuilderCreatorProxy extends BinderProxy implements AdLoaderBuilderCreator {
    AdLoaderBuilderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator");
    }

    @Override
    public final IBinder createAdLoaderBuilder(IObjectWrapper iObjectWrapper, String str, VersionInfoParcel versionInfoParcel, int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        data.writeString(str);
        ParcelUtils.writeParcelable(data, versionInfoParcel);
        // The int parameter is written last.
        data.writeInt(i);
        // Code 1 and the write order above must match what the remote creator reads back.
        Parcel reply = transactAndReadException(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is taken out before recycling, since a recycled parcel must not be read
        // again.
        reply.recycle();
        return readStrongBinder;
    }
}
