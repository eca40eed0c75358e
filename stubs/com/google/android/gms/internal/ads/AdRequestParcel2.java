// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the assembled ad response PostAdTask builds positionally.
package com.google.android.gms.internal.ads;

/**
 * An assembled ad response.
 */
public final class AdRequestParcel2 {
    public AdRequestParcel2(Object... values) {
    }
}
