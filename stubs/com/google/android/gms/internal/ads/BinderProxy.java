// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// client side of the ad binder interfaces, under the several call names the ad proxies use.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.binder.BaseProxy;

/**
 * Base of the ad binder proxies: three kinds of call (with reply, without reply, one-way) under
 * the names the proxies use.
 */
public abstract class BinderProxy extends BaseProxy {
    protected BinderProxy(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }

    protected final Parcel obtainAndWriteInterfaceToken() {
        return obtainData();
    }

    protected final Parcel obtainParcel() {
        return obtainData();
    }

    protected final Parcel transactAndReadException(int code, Parcel data) throws RemoteException {
        return transactForReply(code, data);
    }

    protected final Parcel transact(int code, Parcel data) throws RemoteException {
        return transactForReply(code, data);
    }

    protected final Parcel transactAndGetReply(int code, Parcel data) throws RemoteException {
        return transactForReply(code, data);
    }

    protected final void transactAndReadExceptionReturnVoid(int code, Parcel data) throws RemoteException {
        transactNoResult(code, data);
    }

    protected final void transactVoid(int code, Parcel data) throws RemoteException {
        transactNoResult(code, data);
    }

    protected final void transactOneway(int code, Parcel data) throws RemoteException {
        sendTransaction(code, data);
    }

    protected final void transactOneWay(int code, Parcel data) throws RemoteException {
        sendTransaction(code, data);
    }
}
