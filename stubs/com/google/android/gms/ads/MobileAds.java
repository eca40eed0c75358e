// Stand-in for the Google Mobile Ads SDK's MobileAds (bundled under a renamed package, not served):
// there is no SDK to start.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * SDK start-up; nothing to start here.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
