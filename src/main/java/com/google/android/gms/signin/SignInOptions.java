/*
 * Immutable sign-in options, created only through the nested Builder because the constructor is
 * private. SignInClientFactory uses the shared default instance when the caller supplies no
 * options. Every field is final and exposed through a final getter.
 */
package com.google.android.gms.signin;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Api;

/**
 * Api options for the sign-in API.
 */
public final class SignInOptions implements Api.ApiOptions.Optional {
  /**
   * Built from a fresh Builder, so every boolean is false and the server client id, account name
   * and both time values are null.
   */
  public static final SignInOptions defaultOptions = new Builder().build();

  private final boolean offlineAccess;
  private final boolean forceCodeRefresh;
  private final String serverClientId;
  private final boolean idTokenRequested;
  private final String accountName;
  private final boolean accountNameRequested;

  /**
   * Boxed Long so an unset value stays null rather than reading as zero; the matching getters are
   * marked Nullable.
   */
  private final Long tokenExpirationMillis;
  private final Long sessionStartMillis;

  /**
   * build passes arguments by position, so swapping two of the same type, such as adjacent
   * booleans, would still compile and silently swap their values.
   */
  private SignInOptions(
      boolean offlineAccess,
      boolean forceCodeRefresh,
      String serverClientId,
      boolean idTokenRequested,
      String accountName,
      boolean accountNameRequested,
      Long tokenExpirationMillis,
      Long sessionStartMillis) {
    this.offlineAccess = offlineAccess;
    this.forceCodeRefresh = forceCodeRefresh;
    this.serverClientId = serverClientId;
    this.idTokenRequested = idTokenRequested;
    this.accountNameRequested = accountNameRequested;
    this.accountName = accountName;
    this.tokenExpirationMillis = tokenExpirationMillis;
    this.sessionStartMillis = sessionStartMillis;
  }

  public final boolean getOfflineAccess() {
    return offlineAccess;
  }

  public final boolean getForceCodeRefresh() {
    return forceCodeRefresh;
  }

  public final String getServerClientId() {
    return serverClientId;
  }

  public final boolean getIdTokenRequested() {
    return idTokenRequested;
  }

  @Nullable
  public final String getAccountName() {
    return accountName;
  }

  public final boolean getAccountNameRequested() {
    return this.accountNameRequested;
  }

  @Nullable
  public final Long getTokenExpirationMillis() {
    return tokenExpirationMillis;
  }

  @Nullable
  public final Long getSessionStartMillis() {
    return sessionStartMillis;
  }

  /** Builder for {@link SignInOptions}. */
  public static final class Builder {
    private boolean offlineAccess;
    private boolean forceCodeRefresh;
    private String serverClientId;
    private boolean idTokenRequested;
    private String accountName;
    private boolean accountNameRequested;

    private Long tokenExpirationMillis;
    private Long sessionStartMillis;

    /**
     * Copies the builder's current values into a new instance, so later changes to the builder do
     * not affect options already built.
     */
    public SignInOptions build() {
      return new SignInOptions(
          offlineAccess,
          forceCodeRefresh,
          serverClientId,
          idTokenRequested,
          accountName,
          accountNameRequested,
          tokenExpirationMillis,
          sessionStartMillis);
    }
  }
}
