// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the error answer of a Request2, handed to its ResponseCallback.
package com.google.android.gms.internal.ads;

/**
 * Error answer of a request.
 */
public class AdResponse extends Exception {
}
