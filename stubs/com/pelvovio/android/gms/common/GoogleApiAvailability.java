// Stand-in for Google Play services' GoogleApiAvailability (bundled under a renamed package, not
// served): this build has no Play services, so the check answers "service missing".
package com.pelvovio.android.gms.common;

import android.content.Context;

/**
 * Whether Play services can be used on this device.
 */
public class GoogleApiAvailability {
    /**
     * ConnectionResult.SERVICE_MISSING: Play services are not on the device.
     */
    private static final int SERVICE_MISSING = 1;

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 (ConnectionResult.SUCCESS) when Play services are usable, else an error code.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
