// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// an ad instance a container reports events for.
package com.facebook.ads.internal.adapters;

/**
 * One loaded ad.
 */
public interface AdInstance {
}
