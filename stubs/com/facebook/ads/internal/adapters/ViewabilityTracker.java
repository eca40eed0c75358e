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
    public ViewabilityTracker(Context context, AdConfig adConfig, View view,
            AdWebView.ViewabilityChecker viewabilityChecker, Listener listener) {
    }

    public void setAdData(AdData adData) {
    }

    public void startTracking() {
    }

    public void stopTracking() {
    }

    /**
     * Told when the tracked view becomes viewable.
     */
    public interface Listener {
    }
}
