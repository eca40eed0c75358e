// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// checks a banner ad before it is shown: one without markup fails.
package com.facebook.ads.internal.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.adapters.AdData;
import com.facebook.ads.internal.config.AdConfig;

/**
 * Validation of an ad before it is shown.
 */
public final class AdValidator {
    private AdValidator() {
    }

    public static boolean hasValidationError(Context context, AdData adData, AdConfig adConfig) {
        return TextUtils.isEmpty(adData.getHtml());
    }
}
