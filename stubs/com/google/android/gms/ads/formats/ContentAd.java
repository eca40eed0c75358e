// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public form of a content native ad that NativeContentAdWrapper fills.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdVideoController;

import java.util.List;

/**
 * A content native ad.
 */
public abstract class ContentAd {
    protected abstract Object getNativeObject();

    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    public abstract CharSequence getAdvertiser();

    public abstract AdVideoController getVideoController();
}
