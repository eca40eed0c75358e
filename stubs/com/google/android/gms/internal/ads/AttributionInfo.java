// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder attribution info of a native ad; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder attribution (AdChoices) info of a native ad.
 */
public interface AttributionInfo extends IInterface {
}
