// Stand-in for Firebase Auth (not served on Maven Central): the outcome of a successful sign-in,
// which the stand-in never produces.
package com.pelvovio.firebase.auth;

public interface AuthResult {
}
