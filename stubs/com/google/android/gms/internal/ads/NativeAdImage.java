// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder image of a native ad; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder image of a native ad.
 */
public interface NativeAdImage extends IInterface {
}
