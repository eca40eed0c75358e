// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the boolean and binder codecs of the flag provider, the same encoding as Codecs.
package com.google.android.gms.internal.binder;

import android.os.IInterface;
import android.os.Parcel;

/**
 * Boolean and interface codecs.
 */
public final class ParcelHelper {
    private ParcelHelper() {
    }

    public static boolean readBoolean(Parcel parcel) {
        return Codecs.readBoolean(parcel);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        Codecs.writeBoolean(parcel, value);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        Codecs.writeStrongBinder(parcel, iInterface);
    }
}
