// Stand-in for Audience Network's com.facebook.ads.AdMediaType (used only by the first commit's
// com.facebook.ads.internal.adapters files): the media kinds an ad request allows.
package com.facebook.ads;

/**
 * Media kinds of an ad request.
 */
public enum AdMediaType {
    NONE,
    VIDEO
}
