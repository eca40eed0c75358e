package com.pelvovio.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.pelvovio.android.gms.common.util.VisibleForTesting;
import com.pelvovio.android.gms.dynamic.RemoteCreator;

@AdsComponent
public final class NativeAdViewHolderDelegateCreator2 extends RemoteCreator {
    @VisibleForTesting
    public NativeAdViewHolderDelegateCreator2() {
        super("com.pelvovio.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl");
    }

    @Override
    protected final Object getRemoteCreator(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.pelvovio.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
        if (queryLocalInterface instanceof NativeAdViewHolderDelegateCreator) {
            return (NativeAdViewHolderDelegateCreator) queryLocalInterface;
        }
        return new NativeAdViewHolderDelegateCreatorProxy(iBinder);
    }
}
