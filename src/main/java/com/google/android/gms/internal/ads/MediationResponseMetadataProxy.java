/*
 * Reads a response code from a remote object. getResponseCode sends transaction 1 with only the
 * interface token, reads one int from the reply, and recycles the reply before returning that int.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediationResponseMetadataProxy extends BinderProxy implements MediationResponseMetadata {

    MediationResponseMetadataProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
    }

    @Override // com.google.android.gms.internal.ads.MediationResponseMetadata
    public final int getResponseCode() throws RemoteException {
        Parcel obtain = transactAndReadException(1, obtainAndWriteInterfaceToken());
        int readInt = obtain.readInt();
        obtain.recycle();
        return readInt;
    }
}
