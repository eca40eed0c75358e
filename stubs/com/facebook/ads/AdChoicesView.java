// Stand-in for Audience Network's com.facebook.ads.AdChoicesView (the served SDK's classes clash
// with the first commit's com.facebook.ads.internal files): the ad-choices badge, empty here.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The ad-choices badge of a native ad; no ad, so nothing is drawn in it.
 */
public class AdChoicesView extends RelativeLayout {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
    }
}
