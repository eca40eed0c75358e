/*
 * Server-side base whose subclasses implement the three delegate calls. dispatchTransaction reads
 * the transaction code and any view wrapper from the request and calls the matching method, and
 * asInterface gives callers a typed handle to any binder.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public abstract class NativeAdViewHolderDelegateStub extends BinderStub implements NativeAdViewHolderDelegate {
    public NativeAdViewHolderDelegateStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
    }

    /**
     * A null binder gives null. A same-process object registered under the descriptor is returned
     * directly and skips parceling, and any other binder is wrapped in
     * NativeAdViewHolderDelegateProxy.
     */
    public static NativeAdViewHolderDelegate asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
        return queryLocalInterface instanceof NativeAdViewHolderDelegate ? (NativeAdViewHolderDelegate) queryLocalInterface : new NativeAdViewHolderDelegateProxy(iBinder);
    }

    @Override
    protected final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                trackView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            case 2:
                untrackView();
                break;
            case 3:
                setClickConfirmingView(IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()));
                break;
            // Unrecognized codes return false and write nothing to the reply.
            default:
                return false;
        }
        // All three calls are void, so the reply holds only the no-exception header.
        parcel2.writeNoException();
        return true;
    }
}
