/*
 * Rebuilds an HttpRequestParcel from a parcel written by its writeToParcel. The object header
 * gives the position where the object ends, and the loop reads field headers until that position,
 * storing each value by its id; fields never seen stay null, so an omitted URL or array reaches
 * the constructor as null.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class HttpRequestParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String[] strArr = null;
        String[] strArr2 = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    strArr = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 3:
                    strArr2 = SafeParcelReader.createStringArray(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a writer with extra fields
                    // still decodes; ensureAtEnd then checks the loop stopped exactly at the end.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new HttpRequestParcel(str, strArr, strArr2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new HttpRequestParcel[i];
    }
}
