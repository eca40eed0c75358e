// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the kinds of SDK errors reported.
package com.facebook.ads.internal.util.reporting;

/**
 * Kind of reported error.
 */
public enum ErrorType {
    CAROUSEL_CACHE,
    VIDEO_CACHE,
    IMAGE_CACHE
}
