// Stand-in for a Play services internal type the bundled SDK files reference (not served): reads
// a RecordConsentRequest back from the fields its writeToParcel writes.
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Creator of RecordConsentRequest.
 */
public class RecordConsentRequestCreator implements Parcelable.Creator<RecordConsentRequest> {
    @Override
    public RecordConsentRequest createFromParcel(Parcel in) {
        int size = SafeParcelReader.validateObjectHeader(in);
        int versionCode = 0;
        Account account = null;
        Scope[] scopesToConsent = null;
        String serverClientId = null;
        while (in.dataPosition() < size) {
            int field = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, field);
                    break;
                case 2:
                    account = SafeParcelReader.createParcelable(in, field, Account.CREATOR);
                    break;
                case 3:
                    scopesToConsent = SafeParcelReader.createTypedArray(in, field, Scope.CREATOR);
                    break;
                case 4:
                    serverClientId = SafeParcelReader.createString(in, field);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, field);
            }
        }
        SafeParcelReader.ensureAtEnd(in, size);
        return new RecordConsentRequest(versionCode, account, scopesToConsent, serverClientId);
    }

    @Override
    public RecordConsentRequest[] newArray(int size) {
        return new RecordConsentRequest[size];
    }
}
