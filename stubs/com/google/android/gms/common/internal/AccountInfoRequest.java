// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the parcel of an account-info request of the sign-in service; it carries no fields here.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request for account information.
 */
public final class AccountInfoRequest implements Parcelable {
    public static final Parcelable.Creator<AccountInfoRequest> CREATOR = new Parcelable.Creator<AccountInfoRequest>() {
        @Override
        public AccountInfoRequest createFromParcel(Parcel in) {
            return new AccountInfoRequest();
        }

        @Override
        public AccountInfoRequest[] newArray(int size) {
            return new AccountInfoRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
