// Stand-in for Firebase Auth (not served on Maven Central): a sign-in service that never signs
// in. Every sign-in fails and there is no current user.
package com.pelvovio.firebase.auth;

import com.pelvovio.android.gms.tasks.Task;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Task.forException(new IllegalStateException(
                "sign-in with " + credential.getProvider() + " is not available"));
    }

    /**
     * Nobody is ever signed in.
     */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
