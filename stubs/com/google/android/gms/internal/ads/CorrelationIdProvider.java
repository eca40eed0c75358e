// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder provider of a correlation id; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder provider of a correlation id.
 */
public interface CorrelationIdProvider extends IInterface {
}
