// Stand-in for Firebase Auth (not served on Maven Central): the outcome of a successful sign-in;
// the app reads the user from FirebaseAuth.getCurrentUser instead.
package com.google.firebase.auth;

public interface AuthResult {
}
