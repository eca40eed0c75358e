// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of PlayStoreListener and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of PlayStoreListener.
 */
public abstract class PlayStoreListenerStub extends BinderStub implements PlayStoreListener {
    public PlayStoreListenerStub() {
        super("com.google.android.gms.ads.internal.client.IPlayStoreListener");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static PlayStoreListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IPlayStoreListener");
        if (local instanceof PlayStoreListener) {
            return (PlayStoreListener) local;
        }
        return new Proxy(binder);
    }

    /**
     * Proxy of a remote PlayStoreListener.
     */
    static final class Proxy extends BinderProxy implements PlayStoreListener {
        Proxy(IBinder remote) {
            super(remote, "com.google.android.gms.ads.internal.client.IPlayStoreListener");
        }
    }
}
