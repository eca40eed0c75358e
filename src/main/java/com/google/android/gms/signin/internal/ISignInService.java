/*
 * Binder interface of the sign-in service, with a stub that decodes incoming calls and a proxy
 * that encodes outgoing ones. A client sends requests such as signIn, loadAccount or
 * resolveAccount through SignInServiceProxy. It usually hands over a callbacks object, whose
 * binder the stub turns back into an interface so the service can answer through it. Each method
 * has a fixed transaction code between 2 and 13, and proxy and stub must use the same code and
 * write and read arguments in the same order.
 */
package com.google.android.gms.signin.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.AccountInfoRequest;
import com.google.android.gms.common.internal.IAccountInfoCallbacks;
import com.google.android.gms.common.internal.IResolveAccountCallbacks;
import com.google.android.gms.common.internal.SignInRequest;
import com.google.android.gms.internal.binder.BaseProxy;
import com.google.android.gms.internal.binder.BaseStub;
import com.google.android.gms.internal.binder.Codecs;

/**
 * Binder interface of the sign-in service.
 */
public interface ISignInService extends IInterface {
  void setSessionId(int sessionId) throws RemoteException;

  void saveDefaultAccount(int userProfileIndex, Account account, ISignInCallbacks callbacks)
      throws RemoteException;

  void requestServerAuth(CheckServerAuthResult checkServerAuthResult) throws RemoteException;

  void registerCallbacks(ISignInCallbacks callbacks) throws RemoteException;

  void recordConsent(RecordConsentRequest recordConsentRequest, ISignInCallbacks callbacks)
      throws RemoteException;

  void loadAccount(LoadAccountRequest loadAccountRequest, ISignInCallbacks callbacks)
      throws RemoteException;

  void fetchAccountInfo(AccountInfoRequest request, IAccountInfoCallbacks callback)
      throws RemoteException;

  void signIn(SignInRequest request, ISignInCallbacks callbacks) throws RemoteException;

  /**
   * The proxy sends the callbacks binder, then the profile index, then the sync flag, and case 9
   * of the stub reads them back in that order.
   */
  void resolveAccount(final IResolveAccountCallbacks callbacks, int userProfileIndex, boolean isSync)
      throws RemoteException;

  void setOfflineAccess(boolean offlineAccess) throws RemoteException;

  void setDisconnectState(boolean state) throws RemoteException;

  /**
   * Receiving side: a service subclass implements the eleven interface methods, and this class
   * routes each incoming transaction to one of them.
   */
  abstract class SignInServiceStub extends BaseStub implements ISignInService {

    protected SignInServiceStub() {
      super(null);
    }

    /**
     * Same null, local and proxy cases as ISignInCallbacks.SignInCallbacksStub.asInterface, keyed
     * on this interface's descriptor.
     */
    public static ISignInService asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.signin.internal.ISignInService");
      if ((iInterface != null) && (iInterface instanceof ISignInService)) {
        return (ISignInService) iInterface;
      }
      return new SignInServiceProxy(binder);
    }

    @Override
    protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch (code) {
        // When the binder read is null, asInterface returns null, so signIn then receives null
        // callbacks; the other callback-taking cases behave the same way.
        case 2:
          signIn(
              Codecs.createParcelable(data, SignInRequest.CREATOR),
              ISignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
          break;
        case 3:
          requestServerAuth(Codecs.createParcelable(data, CheckServerAuthResult.CREATOR));
          break;
        case 4:
          // Booleans go through Codecs on both sides, so whatever encoding Codecs.writeBoolean
          // chooses is what readBoolean undoes.
          setOfflineAccess(Codecs.readBoolean(data));
          break;
        case 5:
          fetchAccountInfo(
              Codecs.createParcelable(data, AccountInfoRequest.CREATOR),
              IAccountInfoCallbacks.Stub.asInterface(data.readStrongBinder()));
          break;
        case 7:
          setSessionId(data.readInt());
          break;
        case 8:
          // Reads the profile index, the account and the callbacks binder in the order the proxy's
          // saveDefaultAccount writes them.
          saveDefaultAccount(
              data.readInt(),
              Codecs.createParcelable(data, Account.CREATOR),
              ISignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
          break;
        case 9:
          // Unlike the other calls, the callbacks binder comes first here, followed by the profile
          // index and the sync flag.
          resolveAccount(
              IResolveAccountCallbacks.Stub.asInterface(data.readStrongBinder()),
              data.readInt(),
              Codecs.readBoolean(data));
          break;
        case 10:
          recordConsent(
              Codecs.createParcelable(data, RecordConsentRequest.CREATOR),
              ISignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
          break;
        case 11:
          registerCallbacks(ISignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
          break;
        case 12:
          loadAccount(
              Codecs.createParcelable(data, LoadAccountRequest.CREATOR),
              ISignInCallbacks.SignInCallbacksStub.asInterface(data.readStrongBinder()));
          break;
        case 13:
          setDisconnectState(Codecs.readBoolean(data));
          break;
        // Codes with no case, such as 1 and 6, return false and write no reply.
        default:
          return false;
      }
      // Written only after the target method returns normally; a thrown exception bypasses it.
      reply.writeNoException();
      return true;
    }

    /**
     * Sending side: each method gets a parcel from BaseProxy, writes its arguments and sends the
     * parcel under that method's code.
     */
    public static class SignInServiceProxy extends BaseProxy implements ISignInService {
      SignInServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.signin.internal.ISignInService");
      }

      @Override
      public void setSessionId(int sessionId) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(sessionId);
        sendTransaction(7, data);
      }

      @Override
      public void saveDefaultAccount(
          int profileIndex, Account account, ISignInCallbacks callbacks) throws RemoteException {
        Parcel data = obtainData();
        data.writeInt(profileIndex);
        Codecs.writeParcelable(data, account);
        // Callbacks travel as a binder so the service can call back into this process through
        // ISignInCallbacks.
        Codecs.writeStrongBinder(data, callbacks);
        sendTransaction(8, data);
      }

      @Override
      public void requestServerAuth(CheckServerAuthResult checkServerAuthResult)
          throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, checkServerAuthResult);
        sendTransaction(3, data);
      }

      @Override
      public void registerCallbacks(ISignInCallbacks callbacks) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeStrongBinder(data, callbacks);
        sendTransaction(11, data);
      }

      @Override
      public void recordConsent(
          RecordConsentRequest recordConsentRequest, ISignInCallbacks callbacks)
          throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, recordConsentRequest);
        Codecs.writeStrongBinder(data, callbacks);
        sendTransaction(10, data);
      }

      @Override
      public void loadAccount(LoadAccountRequest loadAccountRequest, ISignInCallbacks callbacks)
          throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, loadAccountRequest);
        Codecs.writeStrongBinder(data, callbacks);
        sendTransaction(12, data);
      }

      @Override
      public void fetchAccountInfo(AccountInfoRequest request, IAccountInfoCallbacks callback)
          throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, request);
        Codecs.writeStrongBinder(data, callback);
        sendTransaction(5, data);
      }

      @Override
      public void signIn(SignInRequest request, ISignInCallbacks callbacks) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeParcelable(data, request);
        Codecs.writeStrongBinder(data, callbacks);
        sendTransaction(2, data);
      }

      @Override
      public void resolveAccount(IResolveAccountCallbacks callbacks, int userProfileIndex, boolean isSync)
          throws RemoteException {
        // The binder is written first here, matching the read order of case 9.
        Parcel data = obtainData();
        Codecs.writeStrongBinder(data, callbacks);
        data.writeInt(userProfileIndex);
        Codecs.writeBoolean(data, isSync);
        sendTransaction(9, data);
      }

      @Override
      public void setOfflineAccess(boolean offlineAccess) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeBoolean(data, offlineAccess);
        sendTransaction(4, data);
      }

      @Override
      public void setDisconnectState(boolean state) throws RemoteException {
        Parcel data = obtainData();
        Codecs.writeBoolean(data, state);
        sendTransaction(13, data);
      }
    }
  }
}
