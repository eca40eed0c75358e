// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the parcel of a load-account request; it carries no fields here.
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Request to load an account.
 */
public final class LoadAccountRequest implements Parcelable {
    public static final Parcelable.Creator<LoadAccountRequest> CREATOR = new Parcelable.Creator<LoadAccountRequest>() {
        @Override
        public LoadAccountRequest createFromParcel(Parcel in) {
            return new LoadAccountRequest();
        }

        @Override
        public LoadAccountRequest[] newArray(int size) {
            return new LoadAccountRequest[size];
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
