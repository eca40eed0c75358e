// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// base class of the safe parcelables.
package com.google.android.gms.common.internal.safeparcel;

/**
 * A SafeParcelable with no special contents.
 */
public abstract class AbstractSafeParcelable implements SafeParcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
