// Stand-in for Google Sign-In's sign-in screen (not served on Maven Central): it signs in the
// phone's Google account (AccountManager, type "com.google"; the first when there are several) and
// returns it to the caller under "googleSignInAccount"; with no such account it returns
// RESULT_CANCELED. The account's id is derived from its name, which is its e-mail; its display name
// is the e-mail's part before "@". When the caller asked for an id token, the token is an unsigned
// JWT whose claims hold that id, e-mail and name for the caller's server client id. Declared in the
// app's manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount",
                    signIn(accounts[0], getIntent().getStringExtra("server_client_id"))));
        }
        finish();
    }

    private static GoogleSignInAccount signIn(Account account, String serverClientId) {
        String id = UUID.nameUUIDFromBytes(account.name.getBytes(StandardCharsets.UTF_8)).toString();
        String idToken = null;
        if (serverClientId != null) {
            JsonObject claims = new JsonObject();
            claims.addProperty("aud", serverClientId);
            claims.addProperty("sub", id);
            claims.addProperty("email", account.name);
            claims.addProperty("name", account.name.split("@")[0]);
            idToken = base64Url("{\"alg\":\"none\"}") + "." + base64Url(claims.toString()) + ".";
        }
        return new GoogleSignInAccount(id, idToken);
    }

    private static String base64Url(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
