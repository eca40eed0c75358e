// Stand-in for Google Play services' GoogleApiAvailability (bundled under a renamed package, not
// served): the check answers "usable" only when the Play services package is on the device.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether Play services can be used on this device.
 */
public class GoogleApiAvailability {
    /**
     * ConnectionResult.SUCCESS: Play services are usable.
     */
    private static final int SUCCESS = 0;

    /**
     * ConnectionResult.SERVICE_MISSING: Play services are not on the device.
     */
    private static final int SERVICE_MISSING = 1;

    /**
     * The package Play services are installed under.
     */
    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /**
     * Returns 0 (ConnectionResult.SUCCESS) when Play services are usable, else an error code.
     */
    public int isGooglePlayServicesAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
            return SUCCESS;
        } catch (PackageManager.NameNotFoundException e) {
            return SERVICE_MISSING;
        }
    }
}
