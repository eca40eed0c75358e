/*
 * Rebuilds an AuthAccountResult from a parcel by reading field headers until the object's end
 * position, assigning each field by its id and skipping unknown ids. It then checks that reading
 * stopped exactly at that end.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class AuthAccountResultCreator implements Parcelable.Creator<AuthAccountResult> {
  @Override
  public AuthAccountResult createFromParcel(Parcel in) {
    int size = SafeParcelReader.validateObjectHeader(in);
    // Fields absent from the parcel keep these values, so a parcel with no version field yields
    // version 0, not 2, and one with no intent yields null.
    int versionCode = 0;
    int connectionResultCode = 0;
    Intent rawAuthResolutionIntent = null;
    while (in.dataPosition() < size) {
      int field = SafeParcelReader.readHeader(in);
      switch (SafeParcelReader.getFieldId(field)) {
        case 1:
          versionCode = SafeParcelReader.readInt(in, field);
          break;
        case 2:
          connectionResultCode = SafeParcelReader.readInt(in, field);
          break;
        case 3:
          rawAuthResolutionIntent = SafeParcelReader.createParcelable(in, field, Intent.CREATOR);
          break;
        default:
          // Skipping lets parcels that carry extra field ids still be read.
          SafeParcelReader.skipUnknownField(in, field);
      }
    }
    SafeParcelReader.ensureAtEnd(in, size);
    return new AuthAccountResult(versionCode, connectionResultCode, rawAuthResolutionIntent);
  }

  @Override
  public AuthAccountResult[] newArray(int size) {
    return new AuthAccountResult[size];
  }
}
