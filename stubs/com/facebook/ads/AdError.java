// Stand-in for Audience Network's com.facebook.ads.AdError (the served SDK's classes clash with
// the first commit's com.facebook.ads.internal files): the error a failed load reports.
package com.facebook.ads;

/**
 * Why an ad did not load.
 */
public class AdError {
    /**
     * The answer to every load in this build: no ad to show.
     */
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * An error raised inside the SDK, naming its code.
     */
    public static AdError internalError(int errorCode) {
        return new AdError("Internal Error: " + errorCode);
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
