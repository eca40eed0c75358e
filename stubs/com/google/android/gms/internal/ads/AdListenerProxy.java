// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of AdListener.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote AdListener.
 */
public final class AdListenerProxy extends BinderProxy implements AdListener {
    AdListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAdListener");
    }
}
