// Stand-in for the Google Mobile Ads SDK's AdRequest (bundled under a renamed package, not
// served): an ad request with nothing in it.
package com.google.android.gms.ads;

/**
 * What a load asks for.
 */
public class AdRequest {
    /**
     * The error code of a request that found no ad.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Builds a request.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
