/*
 * Declares the two sign-in Api entries, each pairing a name, a client builder and its own client
 * key, together with the profile and email scopes. SignInClientFactory serves the public API with
 * SignInOptions, and ExtrasClientFactory serves the internal one with ExtrasOptions.
 */
package com.google.android.gms.signin;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.signin.internal.SignInClientImpl;

/**
 * Sign-in API definitions: client keys, client builders and scopes.
 */
public final class SignIn {
  public static final Api.ClientKey<SignInClientImpl> clientKey =
      new Api.ClientKey<>();

  public static final Api.ClientKey<SignInClientImpl> internalClientKey =
      new Api.ClientKey<>();

  public static final Api.AbstractClientBuilder<SignInClientImpl, SignInOptions> signInApiBuilder =
      new SignInClientFactory();

  private static final Api.AbstractClientBuilder<SignInClientImpl, ExtrasOptions> internalApiBuilder =
      new ExtrasClientFactory();

  public static final Scope profileScope = new Scope("profile");
  public static final Scope emailScope = new Scope("email");

  /**
   * Static fields initialize in textual order, so the builder and key fields above must stay
   * declared before this line or the Api would receive null.
   */
  public static final Api<SignInOptions> api =
      new Api<SignInOptions>("SignIn.API", signInApiBuilder, clientKey);

  public static final Api<ExtrasOptions> internalApi =
      new Api<ExtrasOptions>("SignIn.INTERNAL_API", internalApiBuilder, internalClientKey);

  /**
   * Options type for internalApi; ExtrasClientFactory reads only its extras bundle.
   */
  public static class ExtrasOptions implements Api.ApiOptions.HasOptions {
    private Bundle extras;

    public Bundle getExtras() {
      return extras;
    }
  }
}
