// Stand-in for a Play services internal type the bundled SDK files reference (not served): the
// public form of a custom-template native ad that NativeCustomTemplateAdImpl implements.
package com.google.android.gms.ads.formats;

/**
 * A custom-template native ad.
 */
public interface CustomTemplateAd {
    String getCustomTemplateId();
}
