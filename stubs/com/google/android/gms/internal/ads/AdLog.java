// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the ads SDK log, written to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Log of the ads SDK.
 */
public final class AdLog {
    private static final String TAG = "Ads";

    private AdLog() {
    }

    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void error(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    public static void warn(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
