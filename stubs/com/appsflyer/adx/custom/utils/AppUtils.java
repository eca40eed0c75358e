// Stand-in for the bundled ad SDK's com.appsflyer.adx.custom.utils.AppUtils (not served): its
// rate-the-app prompt is part of that ad service, so nothing is shown.
package com.appsflyer.adx.custom.utils;

import android.app.Activity;

/**
 * The ad SDK's app helpers; the rate prompt shows nothing here.
 */
public class AppUtils {
    public static void showRate(Activity activity) {
    }
}
