// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the kind of placement an adapter serves.
package com.facebook.ads.internal.protocol;

/**
 * Kind of ad placement.
 */
public enum AdPlacementType {
    BANNER
}
