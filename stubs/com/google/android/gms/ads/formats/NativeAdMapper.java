// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public form of an app install native ad that NativeAppInstallAdMapper fills.
package com.google.android.gms.ads.formats;

import com.google.android.gms.internal.ads.VideoController;

import java.util.List;

/**
 * An app install native ad.
 */
public abstract class NativeAdMapper {
    protected abstract Object getAdObject();

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract Double getStarRating();

    public abstract CharSequence getStore();

    public abstract CharSequence getPrice();

    public abstract VideoController getVideoController();
}
