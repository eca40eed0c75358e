/*
 * Proxy that only passes its binder and descriptor to the base class; it adds no transactions
 * because the interface declares none.
 */
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public final class NativeAdViewHolderDelegateCreatorProxy extends BinderProxy implements NativeAdViewHolderDelegateCreator {
    NativeAdViewHolderDelegateCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
    }
}
