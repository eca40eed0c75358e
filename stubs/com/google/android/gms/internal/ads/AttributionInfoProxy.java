// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of AttributionInfo.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote AttributionInfo.
 */
public final class AttributionInfoProxy extends BinderProxy implements AttributionInfo {
    AttributionInfoProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }
}
