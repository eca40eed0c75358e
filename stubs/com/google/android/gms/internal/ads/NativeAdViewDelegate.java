// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder delegate of a native ad view; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder delegate of a native ad view.
 */
public interface NativeAdViewDelegate extends IInterface {
}
