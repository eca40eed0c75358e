// Stand-in for Audience Network's com.facebook.ads.AdView (the served SDK's classes clash with the
// first commit's com.facebook.ads.internal files): a banner view whose load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * A banner for one placement. No ad service is reached: a load reports {@link AdError#NO_FILL} to
 * the listener later on the main thread and the view stays empty.
 */
public class AdView extends RelativeLayout implements Ad {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        final AdListener listener = adListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }
}
