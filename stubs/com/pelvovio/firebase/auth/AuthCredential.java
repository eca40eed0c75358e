// Stand-in for Firebase Auth (not served on Maven Central): a credential from a sign-in provider.
package com.pelvovio.firebase.auth;

public class AuthCredential {
    private final String provider;

    AuthCredential(String provider, String idToken, String accessToken) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
