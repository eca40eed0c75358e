// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// parcel codecs of the ad binder interfaces, under the names the ad proxies and stubs use.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.binder.Codecs;

import java.util.ArrayList;

/**
 * Parcel codecs of the ad binder calls; same encoding as Codecs.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T extends Parcelable> T createParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return Codecs.createParcelable(parcel, creator);
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return Codecs.createParcelable(parcel, creator);
    }

    public static ArrayList readArrayList(Parcel parcel) {
        return parcel.readArrayList(ParcelUtils.class.getClassLoader());
    }

    public static ArrayList readList(Parcel parcel) {
        return readArrayList(parcel);
    }

    public static boolean readBoolean(Parcel parcel) {
        return Codecs.readBoolean(parcel);
    }

    public static void writeBoolean(Parcel parcel, boolean value) {
        Codecs.writeBoolean(parcel, value);
    }

    public static void write(Parcel parcel, Bundle bundle) {
        Codecs.writeParcelable(parcel, bundle);
    }

    public static void write(Parcel parcel, IInterface iInterface) {
        Codecs.writeStrongBinder(parcel, iInterface);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        Codecs.writeParcelable(parcel, parcelable);
    }

    public static void writeReplyParcelable(Parcel parcel, Parcelable parcelable) {
        Codecs.writeParcelable(parcel, parcelable);
    }

    public static void writeReturnParcelable(Parcel parcel, Parcelable parcelable) {
        Codecs.writeParcelable(parcel, parcelable);
    }

    public static void writeInterface(Parcel parcel, IInterface iInterface) {
        Codecs.writeStrongBinder(parcel, iInterface);
    }

    public static void writeStrongInterface(Parcel parcel, IInterface iInterface) {
        Codecs.writeStrongBinder(parcel, iInterface);
    }
}
