// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// reports an SDK error, to the Android log.
package com.facebook.ads.internal.util.reporting;

import android.content.Context;
import android.util.Log;

/**
 * Reports SDK errors.
 */
public final class ErrorReporter {
    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    public static void report(Context context, String category, ErrorType type, Exception exception) {
        Log.e(TAG, category + " " + type, exception);
    }
}
