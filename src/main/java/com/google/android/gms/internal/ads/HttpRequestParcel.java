/*
 * Carries an HTTP request across a binder as a SafeParcelable: a URL plus header names and values
 * kept as two parallel arrays, where index i of each forms one pair. fromRequest builds it from a
 * Request2, writeToParcel encodes each field under its id, and HttpRequestParcelCreator decodes
 * those ids back into the same constructor.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Iterator;
import java.util.Map;

@SafeParcelable.Class(creator = "HttpRequestParcelCreator")
@AdsComponent
public final class HttpRequestParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<HttpRequestParcel> CREATOR = new HttpRequestParcelCreator();
    @SafeParcelable.Field(id = 1)
    private final String url;
    @SafeParcelable.Field(id = 3)
    private final String[] headerValues;
    @SafeParcelable.Field(id = 2)
    private final String[] headerNames;

    /**
     * Copies the params map into the two arrays in the map's iteration order, so entries
     * Accept->json and Range->bytes give headerNames [Accept, Range] and headerValues [json,
     * bytes]; an empty map yields two zero-length arrays, and a key or value that is not a String
     * fails the cast with ClassCastException.
     */
    public static HttpRequestParcel fromRequest(Request2 request2) throws RequestException {
        Map params = request2.getParams();
        int size = params.size();
        String[] strArr = new String[size];
        String[] strArr2 = new String[size];
        Iterator it = params.entrySet().iterator();
        int i = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            strArr[i] = (String) entry.getKey();
            strArr2[i] = (String) entry.getValue();
            i++;
        }
        return new HttpRequestParcel(request2.getUrl(), strArr, strArr2);
    }

    /**
     * Used by fromRequest and by HttpRequestParcelCreator; the parameter ids tie the second
     * argument to headerNames and the third to headerValues, matching the ids in writeToParcel.
     */
    @SafeParcelable.Constructor
    HttpRequestParcel(@SafeParcelable.Param(id = 1) String str, @SafeParcelable.Param(id = 2) String[] strArr, @SafeParcelable.Param(id = 3) String[] strArr2) {
        this.url = str;
        this.headerNames = strArr;
        this.headerValues = strArr2;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // These ids must match the creator's switch cases; with the false flag a null field is not
        // written at all, and the creator then leaves it null.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.url, false);
        SafeParcelWriter.writeStringArray(parcel, 2, this.headerNames, false);
        SafeParcelWriter.writeStringArray(parcel, 3, this.headerValues, false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
