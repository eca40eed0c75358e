// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder listener of app events; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder listener of app events.
 */
public interface AppEventListener extends IInterface {
}
