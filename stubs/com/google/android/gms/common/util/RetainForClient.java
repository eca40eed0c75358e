// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a marker annotation with no effect.
package com.google.android.gms.common.util;

/**
 * Marks members a client keeps.
 */
public @interface RetainForClient {
}
