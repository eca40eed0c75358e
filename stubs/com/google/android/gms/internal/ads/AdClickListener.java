// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder listener of ad clicks; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder listener told of ad clicks.
 */
public interface AdClickListener extends IInterface {
}
