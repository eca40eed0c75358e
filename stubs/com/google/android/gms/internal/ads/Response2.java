// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the parsed answer of a Request2.
package com.google.android.gms.internal.ads;

/**
 * Parsed answer of a request.
 */
public class Response2<T> {
}
