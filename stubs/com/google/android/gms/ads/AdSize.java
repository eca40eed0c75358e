// Stand-in for the Google Mobile Ads SDK's AdSize (bundled under a renamed package, not served):
// the size a banner asks for.
package com.google.android.gms.ads;

/**
 * Banner size in dp.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private AdSize(int width, int height) {
    }
}
