// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// receiving side of NativeAdImage and its binder lookup.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Receiving side of NativeAdImage.
 */
public abstract class NativeAdImageStub extends BinderStub implements NativeAdImage {
    public NativeAdImageStub() {
        super("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    /**
     * The local object for a binder of this process, a proxy for any other, null for null.
     */
    public static NativeAdImage asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdImage");
        if (local instanceof NativeAdImage) {
            return (NativeAdImage) local;
        }
        return new NativeAdImageProxy(binder);
    }
}
