// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the parcel of ad view options sent over the ad binders; it carries no fields here.
package com.google.android.gms.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcel of ad view options.
 */
public final class AdViewOptions extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdViewOptions> CREATOR = new Parcelable.Creator<AdViewOptions>() {
        @Override
        public AdViewOptions createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new AdViewOptions();
        }

        @Override
        public AdViewOptions[] newArray(int size) {
            return new AdViewOptions[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
