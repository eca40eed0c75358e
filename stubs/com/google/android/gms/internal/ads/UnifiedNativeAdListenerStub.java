// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of UnifiedNativeAdListener and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of UnifiedNativeAdListener: call 1 carries the loaded ad.
 */
public abstract class UnifiedNativeAdListenerStub extends BinderStub implements UnifiedNativeAdListener {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAdListener";

    public UnifiedNativeAdListenerStub() {
        super(DESCRIPTOR);
    }

    /**
     * The local listener for a binder of this process, a proxy for any other, null for null.
     */
    public static UnifiedNativeAdListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof UnifiedNativeAdListener) {
            return (UnifiedNativeAdListener) local;
        }
        return new Proxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        IBinder binder = data.readStrongBinder();
        UnifiedNativeAd unifiedNativeAd = null;
        if (binder != null) {
            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IUnifiedNativeAd");
            unifiedNativeAd = local instanceof UnifiedNativeAd ? (UnifiedNativeAd) local : new UnifiedNativeAdProxy(binder);
        }
        onUnifiedNativeAdLoaded(unifiedNativeAd);
        reply.writeNoException();
        return true;
    }

    /**
     * Proxy of a remote UnifiedNativeAdListener.
     */
    static final class Proxy extends BinderProxy implements UnifiedNativeAdListener {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }

        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) throws RemoteException {
            Parcel data = obtainData();
            ParcelUtils.writeStrongInterface(data, unifiedNativeAd);
            transactAndReadExceptionReturnVoid(1, data);
        }
    }
}
