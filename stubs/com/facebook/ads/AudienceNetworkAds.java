// Stand-in for Audience Network's com.facebook.ads.AudienceNetworkAds (the served SDK's classes
// clash with the first commit's com.facebook.ads.internal files): there is no SDK to start.
package com.facebook.ads;

import android.content.Context;

/**
 * SDK start-up; nothing to start here.
 */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
