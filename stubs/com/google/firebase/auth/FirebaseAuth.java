// Stand-in for Firebase Auth (not served on Maven Central): signs in with a Google credential that
// carries an id token, and the token's claims become the current user (display name from its
// "name"; no photo, so the photo URL is empty). A credential without a token fails.
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.getIdToken() == null) {
            return Task.forException(new IllegalArgumentException(
                    "the " + credential.getProvider() + " credential has no id token"));
        }
        String claimsPart = credential.getIdToken().split("\\.")[1];
        JsonObject claims = new JsonParser().parse(new String(Base64.decode(claimsPart, Base64.URL_SAFE),
                StandardCharsets.UTF_8)).getAsJsonObject();
        String displayName = claims.get("name").getAsString();
        currentUser = new FirebaseUser() {
            @Override
            public String getDisplayName() {
                return displayName;
            }

            @Override
            public Uri getPhotoUrl() {
                return Uri.EMPTY;
            }
        };
        return Task.forResult(new AuthResult() {
        });
    }

    /**
     * The user of the last successful sign-in; null before one.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
