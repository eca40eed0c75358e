/*
 * Binder interface through which the sign-in service reports results. SignInCallbacksStub is the
 * receiving side: dispatchTransaction maps each transaction code to a callback and decodes its
 * arguments. SignInCallbacksProxy is the sending side, which encodes the arguments and sends the
 * same codes. The codes in use are 3, 4, 6, 7 and 8, and each must agree between proxy and stub,
 * as must the order of arguments within a parcel.
 */
package com.google.android.gms.signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;
import com.google.android.gms.internal.binder.Codecs;

/**
 * Callbacks from the sign-in service.
 */
public interface ISignInCallbacks extends IInterface {
  void onSignInResponse(SignInResponse signInResponse) throws RemoteException;

  void onSignOutComplete(Status status) throws RemoteException;

  void onSignInComplete(Status status, GoogleSignInAccount signInAccount) throws RemoteException;

  void onConnectionResolved(ConnectionResult connectionResult, AuthAccountResult authAccountResult)
      throws RemoteException;

  void onRevokeAccountComplete(Status status) throws RemoteException;

  /** Base stub implementation of ISignInCallbacks. */
  abstract class SignInCallbacksStub extends BaseStub implements ISignInCallbacks {
    public SignInCallbacksStub() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    /**
     * Returns null for a null binder, and the local object when the binder belongs to this process
     * and implements the interface. Otherwise it returns a proxy that forwards calls across
     * processes.
     */
    public static ISignInCallbacks asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInCallbacks");
      if ((iInterface != null) && (iInterface instanceof ISignInCallbacks)) {
        return (ISignInCallbacks) iInterface;
      }
      return new SignInCallbacksProxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Each case reads arguments in the order the proxy wrote them; onConnectionResolved, for
      // example, expects the ConnectionResult before the AuthAccountResult.
      switch (code) {
        case 3:
          onConnectionResolved(
              Codecs.createParcelable(data, ConnectionResult.CREATOR),
              Codecs.createParcelable(data, AuthAccountResult.CREATOR));
          break;
        case 4:
          onSignOutComplete(Codecs.createParcelable(data, Status.CREATOR));
          break;
        case 6:
          onRevokeAccountComplete(Codecs.createParcelable(data, Status.CREATOR));
          break;
        case 7:
          onSignInComplete(
              Codecs.createParcelable(data, Status.CREATOR),
              Codecs.createParcelable(data, GoogleSignInAccount.CREATOR));
          break;
        case 8:
          onSignInResponse(Codecs.createParcelable(data, SignInResponse.CREATOR));
          break;
        default:
          // Unknown codes return false and write no reply.
          return false;
      }
      // Reached only after a recognized code's callback returns normally; an exception thrown by
      // the callback skips it.
      reply.writeNoException();
      return true;
    }

    public static class SignInCallbacksProxy extends BaseProxy implements ISignInCallbacks {

      /**
       * Uses the same descriptor string as the stub, so both sides agree on the interface name.
       */
      SignInCallbacksProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInCallbacks");
      }

      @Override
      public void onSignInResponse(SignInResponse signInResponse) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, signInResponse);
        sendTransaction(8, data);
      }

      @Override
      public void onSignOutComplete(Status status) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, status);
        sendTransaction(4, data);
      }

      @Override
      public void onSignInComplete(Status status, GoogleSignInAccount signInAccount)
          throws RemoteException {
        // Status is written before the account, the order in which case 7 of dispatchTransaction
        // reads them.
        Parcel data = obtainData();
        Codecs.writeParcelable(data, status);
        Codecs.writeParcelable(data, signInAccount);
        sendTransaction(7, data);
      }

      @Override
      public void onConnectionResolved(ConnectionResult connectionResult, AuthAccountResult authAccountResult)
          throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, connectionResult);
        Codecs.writeParcelable(data, authAccountResult);
        sendTransaction(3, data);
      }

      @Override
      public void onRevokeAccountComplete(Status status) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, status);
        sendTransaction(6, data);
      }
    }
  }
}
