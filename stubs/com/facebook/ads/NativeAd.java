// Stand-in for Audience Network's com.facebook.ads.NativeAd (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): a native ad that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A native ad for one placement; with no ad loaded there is nothing to register views for.
 */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
