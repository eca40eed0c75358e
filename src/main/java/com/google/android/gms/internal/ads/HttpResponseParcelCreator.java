/*
 * Decodes an HttpResponseParcel by walking the field headers between the current position and the
 * end given by the object header, dispatching on each field id. Fields may arrive in any order;
 * once the loop reaches the end, the collected values are passed to the constructor in id order.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HttpResponseParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String str = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults for absent fields: 0 for the status code and lastModified, false for both
        // booleans, null for the message, body and header arrays; a parcel with no fields
        // therefore gives an unsuccessful response with status 0.
        long j = 0;
        byte[] bArr = null;
        String[] strArr = null;
        String[] strArr2 = null;
        boolean z = false;
        int i = 0;
        boolean z2 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    z = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bArr = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    strArr = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    strArr2 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 7:
                    z2 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    j = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    // Skipping unknown ids keeps decoding working when the writer adds fields;
                    // ensureAtEnd afterwards confirms the reads consumed exactly the object.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HttpResponseParcel(z, str, i, bArr, strArr, strArr2, z2, j);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HttpResponseParcel[i];
    }
}
