// Stand-in for Audience Network's com.facebook.ads.AdSize (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): the size a banner asks for.
package com.facebook.ads;

/**
 * Banner size in dp; -1 means match the parent.
 */
public class AdSize {
    public AdSize(int width, int height) {
    }
}
