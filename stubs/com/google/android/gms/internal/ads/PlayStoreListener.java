// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder listener of store events; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder listener of store purchases made from an ad.
 */
public interface PlayStoreListener extends IInterface {
}
