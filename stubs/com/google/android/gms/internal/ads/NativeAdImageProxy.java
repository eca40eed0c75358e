// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// sending side of NativeAdImage.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

/**
 * Proxy of a remote NativeAdImage.
 */
public final class NativeAdImageProxy extends BinderProxy implements NativeAdImage {
    NativeAdImageProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }
}
