// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the priority of a Request2.
package com.google.android.gms.internal.ads;

/**
 * Request priority.
 */
public enum Priority {
    LOW,
    NORMAL,
    HIGH,
    IMMEDIATE
}
