// Stand-in for a Play services internal type the bundled SDK files reference (not served): holds
// the connection listener types a client builder takes.
package com.google.android.gms.common.api;

/**
 * Connection listener types of an API client.
 */
public final class ApiClient {
    private ApiClient() {
    }

    /**
     * Told when the client connects.
     */
    public interface ConnectionCallbacks {
    }

    /**
     * Told when the client fails to connect.
     */
    public interface OnConnectionFailedListener {
    }
}
