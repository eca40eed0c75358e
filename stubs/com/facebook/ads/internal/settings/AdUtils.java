// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the SDK settings the adapters read; no remote settings here: caching not required, error logging off.
package com.facebook.ads.internal.settings;

import android.content.Context;

/**
 * SDK settings.
 */
public final class AdUtils {
    private AdUtils() {
    }

    public static boolean isCacheRequired(Context context) {
        return false;
    }

    public static boolean isErrorLoggingEnabled(Context context) {
        return false;
    }
}
