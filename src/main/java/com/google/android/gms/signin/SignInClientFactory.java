/*
 * Builds the sign-in client for the public API, falling back to SignInOptions.defaultOptions when
 * no options are given and passing true as the third argument to SignInClientImpl.
 */
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.internal.SignInClientImpl;

/** Builds SignInClient implementation */
final class SignInClientFactory extends Api.AbstractClientBuilder {

  @Override
  public final Api.Client buildClient(
      Context context,
      Looper looper,
      ClientSettings clientSettings,
      Object extras,
      ApiClient.ConnectionCallbacks connectedListener,
      ApiClient.OnConnectionFailedListener connectionFailedListener) {
    // Build default api options if no SignInOptions are specified.
    if (extras == null) {
      // The default has every flag false and every string and time value null.
      extras = SignInOptions.defaultOptions;
    }
    // Non-null options that are not SignInOptions fail this cast with ClassCastException.
    return new SignInClientImpl(
        context, looper, true, clientSettings, (SignInOptions) extras, connectedListener, connectionFailedListener);
  }
}
