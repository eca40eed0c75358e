// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// tracks whether a banner is on screen; nothing is rendered in this build, so it never reports the ad viewable.
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.view.View;

import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.view.web.AdWebView;

/**
 * Viewability tracking of an ad view.
 */
public class ViewabilityTracker {
    private AdData adData;
    private boolean tracking = false;

    public ViewabilityTracker(Context context, AdConfig adConfig, View view,
            AdWebView.ViewabilityChecker viewabilityChecker, Listener listener) {
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    /**
     * Told when the tracked view becomes viewable.
     */
    public interface Listener {
    }
}
