// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// a marker annotation with no effect.
package com.google.android.gms.internal.ads;

/**
 * Marks ad classes kept whole by the shrinker.
 */
public @interface Keep {
}
