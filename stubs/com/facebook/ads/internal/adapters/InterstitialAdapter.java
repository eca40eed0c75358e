// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the interstitial adapter whose state the InterstitialAdapter$1..$5 listeners read and set.
package com.facebook.ads.internal.adapters;

import android.content.Context;

import com.facebook.ads.internal.view.AdViewable;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Interstitial adapter state, reached by its listeners through static accessors.
 */
public class InterstitialAdapter {
    private static final Map<AdContainer, AdViewable> registeredViews = new WeakHashMap<>();

    private Context context;
    private InterstitialAdapterListener adListener;
    private AdContainer adContainer;

    static void setCacheComplete(InterstitialAdapter adapter, boolean cacheComplete) {
    }

    static InterstitialAdapterListener getAdListener(InterstitialAdapter adapter) {
        return adapter.adListener;
    }

    static Context getContext(InterstitialAdapter adapter) {
        return adapter.context;
    }

    static void setAutoPlay(InterstitialAdapter adapter, boolean autoPlay) {
    }

    static void setAdMode(InterstitialAdapter adapter, int adMode) {
    }

    static AdContainer getAdContainer(InterstitialAdapter adapter) {
        return adapter.adContainer;
    }

    /**
     * Records the view a container shows.
     */
    static void registerView(AdContainer container, AdViewable view) {
        synchronized (registeredViews) {
            registeredViews.put(container, view);
        }
    }
}
