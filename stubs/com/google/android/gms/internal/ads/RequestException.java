// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a request could not be built.
package com.google.android.gms.internal.ads;

/**
 * A request's parameters or body could not be built.
 */
public class RequestException extends Exception {
}
