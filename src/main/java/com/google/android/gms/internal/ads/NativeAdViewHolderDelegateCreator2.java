/*
 * Supplies the RemoteCreator base with the implementation class name to load and with the
 * conversion of that class's binder into a NativeAdViewHolderDelegateCreator.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.RemoteCreator;

@AdsComponent
public final class NativeAdViewHolderDelegateCreator2 extends RemoteCreator {
    @VisibleForTesting
    public NativeAdViewHolderDelegateCreator2() {
        super("com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A null binder yields null; a same-process binder gives its local object, and any other
        // binder is wrapped in NativeAdViewHolderDelegateCreatorProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        if (queryLocalInterface instanceof NativeAdViewHolderDelegateCreator) {
            return (NativeAdViewHolderDelegateCreator) queryLocalInterface;
        }
        return new NativeAdViewHolderDelegateCreatorProxy(iBinder);
    }
}
