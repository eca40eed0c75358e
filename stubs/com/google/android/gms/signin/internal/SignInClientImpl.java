// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// sign-in client; there is no sign-in service here, so it never connects and never signs in.
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.ApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IResolveAccountCallbacks;
import com.google.android.gms.signin.SignInClient;
import com.google.android.gms.signin.SignInOptions;

/**
 * Sign-in client that stays disconnected.
 */
public class SignInClientImpl implements SignInClient {
    public SignInClientImpl(Context context, Looper looper, boolean requireClientSettings,
            ClientSettings clientSettings, Bundle signInOptionsBundle,
            ApiClient.ConnectionCallbacks connectedListener,
            ApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    public SignInClientImpl(Context context, Looper looper, boolean requireClientSettings,
            ClientSettings clientSettings, SignInOptions signInOptions,
            ApiClient.ConnectionCallbacks connectedListener,
            ApiClient.OnConnectionFailedListener connectionFailedListener) {
    }

    @Override
    public void setCallbacks(ISignInCallbacks callbacks) {
    }

    /**
     * No account can be resolved: nothing is reported.
     */
    @Override
    public void resolveAccount(IResolveAccountCallbacks resolveAccountCallbacks, boolean sync) {
    }

    /**
     * There is no sign-in service to connect to.
     */
    @Override
    public void connectForSignIn() {
    }

    @Override
    public void disconnectSignIn() {
    }
}
