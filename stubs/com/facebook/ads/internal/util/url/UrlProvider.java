// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the base URL banner HTML is loaded with; none is served here, so a blank page.
package com.facebook.ads.internal.util.url;

/**
 * URLs of the SDK.
 */
public final class UrlProvider {
    private UrlProvider() {
    }

    public static String getBaseUrl() {
        return "about:blank";
    }
}
