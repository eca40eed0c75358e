// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public image form of a native ad image binder.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * A native ad image; no ad loads here, so the binder is not kept.
 */
public final class NativeAdImageWrapper extends NativeAd.Image {
    public NativeAdImageWrapper(NativeAdImage nativeAdImage) {
    }
}
