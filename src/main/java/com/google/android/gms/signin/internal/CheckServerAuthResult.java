/*
 * Parcelable request body for a server auth check, holding whether offline access is requested and
 * a list of scopes. ISignInService.requestServerAuth sends it, and CheckServerAuthResultCreator
 * reads it back. Only the package-private constructor creates it, and no getters are declared, so
 * its values travel solely through the parcel.
 */
package com.google.android.gms.signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.List;

/**
 * Result of a server auth check.
 */
@SafeParcelable.Class(creator = "CheckServerAuthResultCreator")
public class CheckServerAuthResult extends AbstractSafeParcelable {
  public static final Parcelable.Creator<CheckServerAuthResult> CREATOR =
      new CheckServerAuthResultCreator();

  @SafeParcelable.VersionField(id = 1)
  private final int versionCode;
  @SafeParcelable.Field(id = 2)
  private final boolean offlineAccessRequested;
  @SafeParcelable.Field(id = 3)
  private final List<Scope> scopes;

  @SafeParcelable.Constructor
  CheckServerAuthResult(@SafeParcelable.Param(id = 1) int versionCode,
                        @SafeParcelable.Param(id = 2) boolean offlineAccessRequested,
                        @SafeParcelable.Param(id = 3) List<Scope> scopes) {
    this.versionCode = versionCode;
    this.offlineAccessRequested = offlineAccessRequested;
    this.scopes = scopes;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    int valuePos = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.versionCode);
    SafeParcelWriter.writeBoolean(out, 2, offlineAccessRequested);
    // Writes the scope list as typed entries under id 3; the creator must read id 3 with
    // Scope.CREATOR to match.
    SafeParcelWriter.writeTypedList(out, 3, this.scopes, false);
    SafeParcelWriter.finishObjectHeader(out, valuePos);
  }
}
