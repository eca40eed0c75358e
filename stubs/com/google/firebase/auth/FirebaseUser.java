// Stand-in for Firebase Auth (not served on Maven Central): the signed-in user, which
// FirebaseAuth makes from the id token's claims.
package com.google.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
