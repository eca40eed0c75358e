/*
 * Holds an HTTP response for transfer across a binder as a SafeParcelable: a success flag,
 * message, status code, body bytes, parallel header name and value arrays, a cache flag and
 * lastModified. All fields are public and final, so code reads them directly after
 * HttpResponseParcelCreator has decoded a parcel into the constructor.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "HttpResponseParcelCreator")
@AdsComponent
public final class HttpResponseParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<HttpResponseParcel> CREATOR = new HttpResponseParcelCreator();
    /**
     * Fields are declared out of id order; only the annotation ids and the ids in writeToParcel
     * fix the encoded layout, so changing an id breaks decoding of parcels written by the other
     * side.
     */
    @SafeParcelable.Field(id = 7)
    public final boolean fromCache;
    @SafeParcelable.Field(id = 4)
    public final byte[] body;
    @SafeParcelable.Field(id = 5)
    public final String[] headerNames;
    @SafeParcelable.Field(id = 6)
    public final String[] headerValues;
    @SafeParcelable.Field(id = 8)
    public final long lastModified;
    @SafeParcelable.Field(id = 2)
    public final String message;
    @SafeParcelable.Field(id = 3)
    public final int statusCode;
    @SafeParcelable.Field(id = 1)
    public final boolean succeeded;

    /**
     * Parameters follow ids 1 through 8 in order, which must line up with the argument order used
     * in HttpResponseParcelCreator.
     */
    @SafeParcelable.Constructor
    HttpResponseParcel(@SafeParcelable.Param(id = 1) boolean z, @SafeParcelable.Param(id = 2) String str, @SafeParcelable.Param(id = 3) int i, @SafeParcelable.Param(id = 4) byte[] bArr, @SafeParcelable.Param(id = 5) String[] strArr, @SafeParcelable.Param(id = 6) String[] strArr2, @SafeParcelable.Param(id = 7) boolean z2, @SafeParcelable.Param(id = 8) long j) {
        this.succeeded = z;
        this.message = str;
        this.statusCode = i;
        this.body = bArr;
        this.headerNames = strArr;
        this.headerValues = strArr2;
        this.fromCache = z2;
        this.lastModified = j;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBoolean(parcel, 1, this.succeeded);
        // Primitive fields are always written, while object fields that are null are left out with
        // the false flag, and the creator then keeps them null.
        SafeParcelWriter.writeString(parcel, 2, this.message, false);
        SafeParcelWriter.writeInt(parcel, 3, this.statusCode);
        SafeParcelWriter.writeByteArray(parcel, 4, this.body, false);
        SafeParcelWriter.writeStringArray(parcel, 5, this.headerNames, false);
        SafeParcelWriter.writeStringArray(parcel, 6, this.headerValues, false);
        SafeParcelWriter.writeBoolean(parcel, 7, this.fromCache);
        SafeParcelWriter.writeLong(parcel, 8, this.lastModified);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
