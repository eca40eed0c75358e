// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the event log of the ads SDK HTTP requests, written to the Android log.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log of the SDK's HTTP requests.
 */
public final class VolleyLog {
    static final String TAG = "Volley";

    private VolleyLog() {
    }

    /**
     * Events of one request, logged when it finishes.
     */
    public static final class MarkerLog {
        public static final boolean ENABLED = Log.isLoggable(TAG, Log.VERBOSE);

        private final List<String> markers = new ArrayList<>();
        private boolean finished = false;

        public synchronized void add(String name, long value) {
            if (finished) {
                throw new IllegalStateException("Marker added to finished log");
            }
            markers.add(name + " (" + value + ")");
        }

        public void add(String name) {
            add(name, Thread.currentThread().getId());
        }

        public synchronized void finish(String header) {
            finished = true;
            Log.d(TAG, header);
            for (String marker : markers) {
                Log.d(TAG, marker);
            }
        }
    }
}
