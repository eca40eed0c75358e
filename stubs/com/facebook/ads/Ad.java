// Stand-in for Audience Network's com.facebook.ads.Ad (the served SDK's classes clash with the
// first commit's com.facebook.ads.internal files): the ad object a listener is told about.
package com.facebook.ads;

/**
 * An ad the listeners report on.
 */
public interface Ad {
}
