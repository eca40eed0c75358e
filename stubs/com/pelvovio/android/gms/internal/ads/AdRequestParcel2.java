// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the assembled ad response PostAdTask builds positionally.
package com.pelvovio.android.gms.internal.ads;

/**
 * An assembled ad response; the values are kept in the order PostAdTask passes them.
 */
public final class AdRequestParcel2 {
    private final Object[] values;

    public AdRequestParcel2(Object... values) {
        this.values = values;
    }
}
