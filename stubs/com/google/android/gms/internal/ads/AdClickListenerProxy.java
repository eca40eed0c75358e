// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of AdClickListener.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote AdClickListener.
 */
public final class AdClickListenerProxy extends BinderProxy implements AdClickListener {
    AdClickListenerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.IAdClickListener");
    }
}
