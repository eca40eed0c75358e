// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// a view that shows an ad.
package com.facebook.ads.internal.view;

/**
 * A view that shows an ad.
 */
public interface AdViewable {
}
