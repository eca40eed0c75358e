/*
 * Parcelable sign-in result carrying a connection result code and an optional resolution intent,
 * written here field by field and read back by AuthAccountResultCreator. The numeric field ids 1
 * to 3 tie writeToParcel to the creator's switch, so changing one side alone breaks round trips.
 * getStatus reduces the code to success or error.
 */
package com.google.android.gms.signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Result holding a connection result code and an optional resolution intent for an account.
 */
@SafeParcelable.Class(creator = "AuthAccountResultCreator")
public class AuthAccountResult extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<AuthAccountResult> CREATOR = new AuthAccountResultCreator();

  @SafeParcelable.VersionField(id = 1)
  private final int versionCode;
  @SafeParcelable.Field(getter = "getConnectionResultCode", id = 2)
  private int connectionResultCode;
  @SafeParcelable.Field(getter = "getRawAuthResolutionIntent", id = 3)
  private Intent rawAuthResolutionIntent;

  /**
   * Delegates to the two-argument constructor, giving code 0, no intent and version 2.
   */
  public AuthAccountResult() {
    this(0, null);
  }

   /**
    * Used by the creator so the version read from the parcel is kept instead of being reset to 2.
    */
   @SafeParcelable.Constructor
   AuthAccountResult(@SafeParcelable.Param(id = 1) int versionCode,
                     @SafeParcelable.Param(id = 2) int connectionResultCode,
                     @SafeParcelable.Param(id = 3) Intent rawAuthResolutionIntent) {
    this.versionCode = versionCode;
    this.connectionResultCode = connectionResultCode;
    this.rawAuthResolutionIntent = rawAuthResolutionIntent;
  }

  /**
   * Results built in this process are stamped with version 2.
   */
  public AuthAccountResult(int connectionResultCode, Intent rawAuthResolutionIntent) {
    this(2, connectionResultCode, rawAuthResolutionIntent);
  }

  public int getConnectionResultCode() {
    return connectionResultCode;
  }

  @Override
  public Status getStatus() {
    // Only code 0 counts as success; for example, 0 gives RESULT_SUCCESS and any other value, such
    // as 4, gives RESULT_ERROR.
    return connectionResultCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_ERROR;
  }

  public Intent getRawAuthResolutionIntent() {
    return rawAuthResolutionIntent;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // The returned header position is needed by finishObjectHeader once all fields have been
    // written.
    int valuePos = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.versionCode);
    SafeParcelWriter.writeInt(out, 2, getConnectionResultCode());
    SafeParcelWriter.writeParcelable(out, 3, getRawAuthResolutionIntent(), flags, false);
    SafeParcelWriter.finishObjectHeader(out, valuePos);
  }
}
