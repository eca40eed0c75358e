// Stand-in for Firebase's FirebaseApp (bundled under a renamed package, not served): there is no
// Firebase project to connect to, so start-up does nothing.
package com.google.firebase;

import android.content.Context;

/**
 * Firebase start-up; nothing to start here.
 */
public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
