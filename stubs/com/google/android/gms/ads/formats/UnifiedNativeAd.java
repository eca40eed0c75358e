// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public form of a unified native ad that UnifiedNativeAdWrapper fills.
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.VideoController;

import java.util.List;

/**
 * A unified native ad.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract String getBody();

    public abstract NativeAd.Image getIcon();

    public abstract String getCallToAction();

    public abstract String getAdvertiser();

    public abstract Double getStarRating();

    public abstract String getStore();

    public abstract String getPrice();

    public abstract VideoController getVideoController();

    protected abstract Object getMediaContentInternal();

    public abstract Object getMediaContent();
}
