// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the raw network answer a Request2 parses.
package com.google.android.gms.internal.ads;

/**
 * Raw network answer of a request.
 */
public class NetworkResponse {
}
