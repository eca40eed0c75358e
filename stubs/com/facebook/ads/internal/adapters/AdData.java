// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the data of a banner ad: its client token and HTML markup, read from the ad JSON.
package com.facebook.ads.internal.adapters;

import org.json.JSONObject;

/**
 * Client token and markup of a banner ad.
 */
public class AdData {
    private final String clientToken;
    private final String html;

    private AdData(String clientToken, String html) {
        this.clientToken = clientToken;
        this.html = html;
    }

    /**
     * Reads the "client_token" and "markup" keys of the ad JSON.
     */
    public static AdData parse(JSONObject data) {
        return new AdData(data.optString("client_token", null), data.optString("markup", null));
    }

    public String getClientToken() {
        return clientToken;
    }

    public String getHtml() {
        return html;
    }
}
