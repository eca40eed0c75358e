// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// loads the media of an ad; holds the listener type InterstitialAdapter$3 implements.
package com.facebook.ads.internal.adapters.loader;

import com.facebook.ads.AdLoadError;

/**
 * Loader of an ad's media.
 */
public class AdLoadHandler {
    /**
     * Told when the media loaded or failed.
     */
    public interface Listener {
        void onSuccess();

        void onError(AdLoadError adError);
    }
}
