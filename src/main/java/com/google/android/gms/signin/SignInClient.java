/*
 * Interface a sign-in client implements on top of Api.Client: attach sign-in callbacks, resolve an
 * account synchronously or not, and connect or disconnect sign-in.
 */
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.IResolveAccountCallbacks;
import com.google.android.gms.signin.internal.ISignInCallbacks;

/** Client interface for the sign-in service. */
public interface SignInClient extends Api.Client {
  void setCallbacks(ISignInCallbacks callbacks);

  void resolveAccount(IResolveAccountCallbacks resolveAccountCallbacks, boolean sync);

  void connectForSignIn();

  void disconnectSignIn();
}
