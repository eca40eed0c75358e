// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder video controller of an ad; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder video controller of an ad.
 */
public interface IVideoController extends IInterface {
}
