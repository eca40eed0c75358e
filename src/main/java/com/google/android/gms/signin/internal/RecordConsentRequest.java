/*
 * Parcelable request asking the sign-in service to record consent for an account, a set of scopes
 * and a server client id. ISignInService.recordConsent carries it, and the stub decodes it with
 * RecordConsentRequestCreator. Instances come only from the package-private constructor, and
 * writeToParcel emits the fields under ids 1 to 4 in declaration order.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

/**
 * Request to record consent for a set of scopes.
 */
@SafeParcelable.Class(creator = "RecordConsentRequestCreator")
public class RecordConsentRequest extends AbstractSafeParcelable {
  public static final Parcelable.Creator<RecordConsentRequest> CREATOR =
      new RecordConsentRequestCreator();

  @SafeParcelable.VersionField(id = 1)
  private final int versionCode;
  @SafeParcelable.Field(getter = "getAccount", id = 2)
  private final Account account;
  /**
   * Stored as an array and written as a typed array, so the reader must use Scope's creator for id
   * 3.
   */
  @SafeParcelable.Field(getter = "getScopesToConsent", id = 3)
  private final Scope[] scopesToConsent;
  @SafeParcelable.Field(getter = "getServerClientId", id = 4)
  private final String serverClientId;

  @SafeParcelable.Constructor
  RecordConsentRequest(@SafeParcelable.Param(id = 1) int versionCode,
                       @SafeParcelable.Param(id = 2) Account account,
                       @SafeParcelable.Param(id = 3) Scope[] scopesToConsent,
                       @SafeParcelable.Param(id = 4) String serverClientId) {
    this.versionCode = versionCode;
    this.account = account;
    this.scopesToConsent = scopesToConsent;
    this.serverClientId = serverClientId;
  }

  /**
   * Getters return the stored references directly; writeToParcel reads fields 2 to 4 through them,
   * as named in the Field annotations.
   */
  public Account getAccount() {
    return account;
  }

  public Scope[] getScopesToConsent() {
    return scopesToConsent;
  }

  public String getServerClientId() {
    return serverClientId;
  }
  
  @Override
  public void writeToParcel(Parcel out, int flags) {
    int valuePos = SafeParcelWriter.beginObjectHeader(out);
    // The version is written from the field itself, since no getter is declared for it.
    SafeParcelWriter.writeInt(out, 1, this.versionCode);
    SafeParcelWriter.writeParcelable(out, 2, getAccount(), flags, false);
    SafeParcelWriter.writeTypedArray(out, 3, getScopesToConsent(), flags, false);
    SafeParcelWriter.writeString(out, 4, getServerClientId(), false);
    SafeParcelWriter.finishObjectHeader(out, valuePos);
  }
}
