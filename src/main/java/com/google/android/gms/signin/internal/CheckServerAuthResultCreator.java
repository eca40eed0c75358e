/*
 * Reads a CheckServerAuthResult by walking field headers up to the object's end, taking ids 1 to 3
 * into locals. Any other id is skipped, and it then verifies that the end was reached exactly.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public class CheckServerAuthResultCreator implements Parcelable.Creator<CheckServerAuthResult> {
  @Override
  public CheckServerAuthResult createFromParcel(Parcel in) {
    int size = SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    boolean offlineAccessRequested = false;
    // Stays null, not an empty list, when the parcel carries no id 3 field; likewise, a missing id
    // 2 leaves offline access false.
    ArrayList<Scope> scopes = null;
    while (in.dataPosition() < size) {
      int field = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(field)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, field);
          break;
        case 2:
          offlineAccessRequested = SafeParcelReader.readBoolean(in, field);
          break;
        case 3:
          // createTypedList builds the list with Scope.CREATOR, matching writeTypedList in the
          // writer.
          scopes = SafeParcelReader.createTypedList(in, field, Scope.CREATOR);
          break;
        default:
          SafeParcelReader.skipUnknownField(in, field);
      }
    }
    SafeParcelReader.ensureAtEnd(in, size);
    return new CheckServerAuthResult(versionCode, offlineAccessRequested, scopes);
  }

  @Override
  public CheckServerAuthResult[] newArray(int size) {
    return new CheckServerAuthResult[size];
  }
}
