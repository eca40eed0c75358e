// Stand-in for the Google Mobile Ads SDK's formats.NativeAd (bundled under a renamed package, not
// served): the base type of native ad formats; no native ad is ever loaded in this build.
package com.google.android.gms.ads.formats;

/**
 * Base of the native ad formats.
 */
public abstract class NativeAd {

    /**
     * An image of a native ad.
     */
    public abstract static class Image {
    }

    /**
     * Attribution of a native ad.
     */
    public abstract static class AttributionInfo {
    }

    /**
     * AdChoices attribution of a native ad.
     */
    public abstract static class AdChoicesInfo extends AttributionInfo {
    }
}
