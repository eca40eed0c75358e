// Stand-in for Google Sign-In (not served on Maven Central): the sign-in result is the account
// SignInHubActivity returned; when it returned none (no Google account on the phone) the result is
// a failure with status 12501 (cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /**
     * Status code of a sign-in the user (here: the stand-in) cancelled.
     */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
        if (account == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED, "sign-in was cancelled"));
        }
        return Task.forResult(account);
    }
}
