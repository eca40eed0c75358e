// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of NativeAdViewDelegate.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote NativeAdViewDelegate.
 */
public final class NativeAdViewDelegateProxy extends BinderProxy implements NativeAdViewDelegate {
    NativeAdViewDelegateProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }
}
