// Stand-in for the Google Mobile Ads SDK's InterstitialAd (bundled under a renamed package, not
// served): a full-screen ad whose load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad for one ad unit. No ad service is reached: a load reports
 * {@link AdRequest#ERROR_CODE_NO_FILL} to the listener later on the main thread, and nothing is
 * ever shown.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
        }
    }

    /**
     * Shows the loaded ad; none ever loads, so nothing is shown.
     */
    public void show() {
    }
}
