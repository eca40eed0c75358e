// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// binder listener of an ad web view; the bundled files declare no calls on it.
package com.google.android.gms.internal.ads;

import android.os.IInterface;

/**
 * Binder listener of an ad web view.
 */
public interface AdWebView extends IInterface {
}
