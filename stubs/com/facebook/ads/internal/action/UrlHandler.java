// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// maps a clicked ad URI to an action; no ad actions are served in this build, so none is known.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import com.facebook.ads.internal.config.AdConfig;

import java.util.Map;

/**
 * Actions of clicked ad URIs.
 */
public final class UrlHandler {
    private UrlHandler() {
    }

    /**
     * Whether the authority names an ad action; none is known.
     */
    public static boolean isAdUri(String authority) {
        return false;
    }

    /**
     * The action of a clicked URI; none is known.
     */
    public static AdAction createAction(Context context, AdConfig adConfig, String clientToken, Uri uri,
            Map<String, String> headers) {
        return null;
    }
}
