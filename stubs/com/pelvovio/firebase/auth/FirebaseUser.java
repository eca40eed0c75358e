// Stand-in for Firebase Auth (not served on Maven Central): a signed-in user, which the stand-in
// never produces.
package com.pelvovio.firebase.auth;

import android.net.Uri;

public abstract class FirebaseUser {
    public abstract String getDisplayName();

    public abstract Uri getPhotoUrl();
}
