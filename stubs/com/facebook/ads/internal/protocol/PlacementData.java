// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the placement data an adapter is loaded with; the bundled files only pass it on.
package com.facebook.ads.internal.protocol;

/**
 * Data of an ad placement.
 */
public class PlacementData {
}
