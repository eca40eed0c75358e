// Stand-in for a Play services internal type the bundled SDK files reference (not served): turns
// a native ad delegate binder into a NativeAdDelegate.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder lookup of native ad delegates.
 */
public final class BinderFactory {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.internal.mediation.client.INativeAdDelegate";

    private BinderFactory() {
    }

    /**
     * The local delegate for a binder of this process, a proxy for any other, null for null.
     */
    public static NativeAdDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof NativeAdDelegate) {
            return (NativeAdDelegate) local;
        }
        return new Proxy(binder);
    }

    /**
     * Proxy of a remote NativeAdDelegate.
     */
    static final class Proxy extends BinderProxy implements NativeAdDelegate {
        Proxy(IBinder remote) {
            super(remote, DESCRIPTOR);
        }
    }
}
