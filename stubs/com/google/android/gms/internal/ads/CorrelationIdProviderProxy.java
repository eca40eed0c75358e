// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of CorrelationIdProvider.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote CorrelationIdProvider.
 */
public final class CorrelationIdProviderProxy extends BinderProxy implements CorrelationIdProvider {
    CorrelationIdProviderProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.client.ICorrelationIdProvider");
    }
}
