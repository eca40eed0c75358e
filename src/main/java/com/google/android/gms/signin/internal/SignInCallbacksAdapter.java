/*
 * Callback object whose five methods all ignore their arguments, so it can be passed wherever
 * ISignInCallbacks is needed or subclassed to override only the callbacks of interest. Because it
 * extends the stub, incoming transactions with known codes are still decoded and acknowledged
 * before being discarded.
 */
package com.google.android.gms.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

/**
 * Adapter for the ISignInCallbacks interface. This class implements all of the callback methods
 * with no-ops.
 */
public class SignInCallbacksAdapter extends ISignInCallbacks.SignInCallbacksStub {

  @Override
  public void onSignInResponse(SignInResponse response) throws RemoteException {}

  @Override
  public void onSignOutComplete(Status status) throws RemoteException {}

  @Override
  public void onSignInComplete(Status status, GoogleSignInAccount signInAccount)
      throws RemoteException {}

  @Override
  public void onConnectionResolved(ConnectionResult connectionResult, AuthAccountResult authAccountResult)
      throws RemoteException {}

  @Override
  public void onRevokeAccountComplete(Status status) throws RemoteException {}
}
