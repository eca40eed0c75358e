// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of AdOverlayListener and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of AdOverlayListener.
 */
public abstract class AdOverlayListenerStub extends BinderStub implements AdOverlayListener {
    public AdOverlayListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdOverlayListener");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static AdOverlayListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdOverlayListener");
        if (local instanceof AdOverlayListener) {
            return (AdOverlayListener) local;
        }
        return new Proxy(binder);
    }

    /**
     * Proxy of a remote AdOverlayListener.
     */
    static final class Proxy extends BinderProxy implements AdOverlayListener {
        Proxy(IBinder remote) {
            super(remote, "com.google.android.gms.ads.internal.client.IAdOverlayListener");
        }
    }
}
