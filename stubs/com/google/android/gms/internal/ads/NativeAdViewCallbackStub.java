// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of NativeAdViewCallback and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Receiving side of NativeAdViewCallback: call 1 carries the manager and the wrapped view.
 */
public abstract class NativeAdViewCallbackStub extends BinderStub implements NativeAdViewCallback {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeAdViewCallback";

    public NativeAdViewCallbackStub() {
        super(DESCRIPTOR);
    }

    /**
     * The local callback for a binder of this process, a proxy for any other, null for null.
     */
    public static NativeAdViewCallback asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof NativeAdViewCallback) {
            return (NativeAdViewCallback) local;
        }
        return new Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        onNativeViewLoaded(AdManagerStub.asInterface(data.readStrongBinder()),
                IObjectWrapper.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        return true;
    }

    /**
     * Proxy of a remote NativeAdViewCallback.
     */
    static final class Proxy extends BinderProxy implements NativeAdViewCallback {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onNativeViewLoaded(AdManager manager, IObjectWrapper wrapper) throws RemoteException {
            Parcel data = obtainData();
            ParcelUtils.writeStrongInterface(data, manager);
            ParcelUtils.writeStrongInterface(data, wrapper);
            transactAndReadExceptionReturnVoid(1, data);
        }
    }
}
