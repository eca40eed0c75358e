/*
 * Builds the sign-in client for the internal API by casting the supplied options to
 * SignIn.ExtrasOptions and passing their extras bundle, with false as the third argument, into a
 * new SignInClientImpl.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

final class ExtrasClientFactory extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object options,
      ApiClient.ConnectionCallbacks connectedListener,
      ApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Options of another type throw ClassCastException here, and null options throw
    // NullPointerException at getExtras, since no default is substituted.
    SignIn.ExtrasOptions apiOptions = (SignIn.ExtrasOptions) options;
    return new SignInClientImpl(
        context,
        looper,
        false,
        clientSettings,
        apiOptions.getExtras(),
        connectedListener,
        connectionFailedListener);
  }
}
