// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// base of the background tasks of the ads SDK.
package com.google.android.gms.internal.ads;

/**
 * A task that runs once and can be told to stop.
 */
public abstract class TaskBase implements Runnable {
    /**
     * Asks the task to stop.
     */
    public abstract void onStop();
}
