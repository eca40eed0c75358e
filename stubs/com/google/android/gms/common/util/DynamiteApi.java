// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a marker annotation with no effect.
package com.google.android.gms.common.util;

/**
 * Marks a dynamite module descriptor.
 */
public @interface DynamiteApi {
}
