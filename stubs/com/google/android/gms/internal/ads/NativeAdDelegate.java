// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder delegate of a mediated native ad; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder delegate of a mediated native ad.
 */
public interface NativeAdDelegate extends IInterface {
}
