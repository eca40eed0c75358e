// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// result of a Play services call.
package com.google.android.gms.common.api;

/**
 * A call result with its status.
 */
public interface Result {
    Status getStatus();
}
