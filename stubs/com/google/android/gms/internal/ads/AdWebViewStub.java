// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of AdWebView and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of AdWebView.
 */
public abstract class AdWebViewStub extends BinderStub implements AdWebView {
    public AdWebViewStub() {
        super("com.google.android.gms.ads.internal.client.IAdWebView");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static AdWebView asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IAdWebView");
        if (local instanceof AdWebView) {
            return (AdWebView) local;
        }
        return new Proxy(binder);
    }

    /**
     * Proxy of a remote AdWebView.
     */
    static final class Proxy extends BinderProxy implements AdWebView {
        Proxy(IBinder remote) {
            super(remote, "com.google.android.gms.ads.internal.client.IAdWebView");
        }
    }
}
