/*
 * Answers transaction 1 by calling the subclass's getResponseCode, then writing the no-exception
 * header followed by the int. Every other code returns false and leaves the reply empty, so only
 * the code the proxy sends is handled.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediationResponseMetadataStub extends BinderStub implements MediationResponseMetadata {
    public MediationResponseMetadataStub() {
        super("com.google.android.gms.ads.internal.mediation.client.IMediationResponseMetadata");
    }

    @Override // com.google.android.gms.internal.ads.BinderStub
    protected final boolean dispatchTransaction(int transactionNumber, Parcel parcelRequest, Parcel parcelReply, int flags) throws RemoteException {
        if (transactionNumber == 1) {
            int responseCode = getResponseCode();
            parcelReply.writeNoException();
            parcelReply.writeInt(responseCode);
            return true;
        }
        return false;
    }
}
