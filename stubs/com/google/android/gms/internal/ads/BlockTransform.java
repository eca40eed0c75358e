// Stand-in for a Play services internal type the bundled SDK files reference (not served):
// the one-call block step CipherRound and BlockRound implement.
package com.google.android.gms.internal.ads;

/**
 * One step over a block.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
