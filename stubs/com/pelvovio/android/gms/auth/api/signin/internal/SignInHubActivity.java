// Stand-in for Google Sign-In's sign-in screen (not served on Maven Central): it signs nobody in
// and at once returns RESULT_CANCELED to the caller. Declared in the app's manifest.
package com.pelvovio.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
