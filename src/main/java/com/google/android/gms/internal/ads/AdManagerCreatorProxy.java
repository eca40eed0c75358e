/*
 * Client-side proxy for AdManagerCreator: createAdManager packs its six arguments, sends
 * transaction 2 and returns the reply's binder without wrapping it.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdManagerCreatorProxy extends BinderProxy implements AdManagerCreator {
    AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    @Override
    public final IBinder createAdManager(IObjectWrapper iObjectWrapper, AdSizeParcel adSizeParcel, String str, VersionInfoParcel versionInfoParcel, int i, int i2) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        // The write order is wrapper, size, string, version, i, then i2. The remote
        // side reads them in this order.
        ParcelUtils.writeStrongInterface(data, iObjectWrapper);
        ParcelUtils.writeParcelable(data, adSizeParcel);
        data.writeString(str);
        ParcelUtils.writeParcelable(data, versionInfoParcel);
        // Swapping i and i2 would still compile but hand each value to the other remote parameter.
        data.writeInt(i);
        data.writeInt(i2);
        Parcel reply = transactAndReadException(2, data);
        // The raw binder is returned; AdManagerStub.asInterface can turn it into an AdManager,
        // yielding null if it is null.
        IBinder readStrongBinder = reply.readStrongBinder();
        reply.recycle();
        return readStrongBinder;
    }
}
