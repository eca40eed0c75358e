// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the handler of the main thread the ads SDK posts to.
package com.google.android.gms.internal.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler.
 */
public final class UiThreadHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UiThreadHelper() {
    }
}
