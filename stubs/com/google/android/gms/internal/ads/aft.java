// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the one-call block step agf implements.
package com.google.android.gms.internal.ads;

/**
 * One step over a block.
 */
interface aft {
    void a(byte[] input, byte[] output);
}
