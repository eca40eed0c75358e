// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of AttributionInfo and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of AttributionInfo.
 */
public abstract class AttributionInfoStub extends BinderStub implements AttributionInfo {
    public AttributionInfoStub() {
        super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static AttributionInfo asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
        if (local instanceof AttributionInfo) {
            return (AttributionInfo) local;
        }
        return new AttributionInfoProxy(binder);
    }
}
