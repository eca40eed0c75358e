/*
 * Client-side proxy for AdLoader that sends each call as a transaction under the IAdLoader
 * descriptor: codes 1 and 5 send an AdRequestParcel, with 5 also sending an int, while 2, 3 and 4
 * read a string or a boolean from the reply and recycle it before returning.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdLoaderProxy extends BinderProxy implements AdLoader {
    AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override
    public final String getName() throws RemoteException {
        Parcel reply = transactAndReadException(2, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void loadAd(AdRequestParcel adRequestParcel) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adRequestParcel);
        transactAndReadExceptionReturnVoid(1, data);
    }

    @Override
    public final void loadAdWithLimit(AdRequestParcel adRequestParcel, int i) throws RemoteException {
        Parcel data = obtainAndWriteInterfaceToken();
        ParcelUtils.writeParcelable(data, adRequestParcel);
        data.writeInt(i);
        transactAndReadExceptionReturnVoid(5, data);
    }

    @Override
    public final String getAdUnitId() throws RemoteException {
        Parcel reply = transactAndReadException(4, obtainAndWriteInterfaceToken());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final boolean isLoading() throws RemoteException {
        Parcel reply = transactAndReadException(3, obtainAndWriteInterfaceToken());
        // The boolean is decoded with ParcelUtils.readBoolean, so the other side must encode it
        // with the matching writer.
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
