/*
 * Loads an HTML banner ad. loadAd reads the ad definition and raw JSON data from the params map
 * and validates the parsed data. It then builds an AdWebView sized by the definition, attaches a
 * viewability tracker and loads the HTML. Web view events come back through a BannerAdapter$1
 * instance, which reads this adapter's package-private fields. onDestroy releases the web view,
 * and getClientToken returns null until loadAd has parsed the data.
 */
package com.facebook.ads.internal.adapters;

import android.content.Context;
import android.support.annotation.Nullable;

import com.facebook.ads.AdError;
import com.facebook.ads.internal.action.AdValidator;
import com.facebook.ads.internal.config.AdConfig;
import com.facebook.ads.internal.definition.AdDefinition;
import com.facebook.ads.internal.protocol.AdPlacementType;
import com.facebook.ads.internal.protocol.PlacementData;
import com.facebook.ads.internal.util.url.UrlProvider;
import com.facebook.ads.internal.view.web.AdWebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public class BannerAdapter implements AdAdapter {
    /**
     * Log tag used by BannerAdapter$1 when an action fails.
     */
    static final String TAG = "e";

    @Nullable
    AdConfig adConfig;

    @Nullable
    private AdWebView webView;

    /**
     * The web view holds this listener only through a WeakReference, so this field is the strong
     * reference that keeps it alive while the web view is in use. onDestroy clears it.
     */
    @Nullable
    private AdWebView.AdWebViewListener webViewListener;

    BannerAdapterListener listener;

    Context context;

    ViewabilityTracker viewabilityTracker;

    private String clientToken;

    private Map<String, Object> params;

    public void loadAd(Context context, AdConfig adConfig, PlacementData placementData,
                       final BannerAdapterListener listener, Map<String, Object> params) {
        this.context = context;
        this.adConfig = adConfig;
        this.listener = listener;
        this.params = params;

        // params must map "definition" to an AdDefinition and "data" to a JSONObject. A wrong type
        // throws ClassCastException, and a missing definition throws NullPointerException when the
        // web view is built.
        AdDefinition adDefinition = (AdDefinition) this.params.get("definition");
        AdData adData = AdData.parse((JSONObject) this.params.get("data"));
        clientToken = adData.getClientToken();

        // On a validation error, loadAd reports internal error 2006 and returns before any web
        // view exists, which leaves onDestroy nothing to release.
        if (AdValidator.hasValidationError(this.context, adData, this.adConfig)) {
            this.listener.onBannerError(this, AdError.internalError(2006));
            return;
        }

        // The listener is created with the parsed data so that clicks can pass its client token to
        // UrlHandler.
        webViewListener = new BannerAdapter$1(this, adData);

        webView = new AdWebView(this.context, new WeakReference<>(this.webViewListener), adDefinition.getContentType());
        webView.setAdSize(adDefinition.getWidth(), adDefinition.getHeight());

        BannerAdapter$2 viewabilityTrackerListener = new BannerAdapter$2(this);

        viewabilityTracker = new ViewabilityTracker(this.context, adConfig, webView, webView.getViewabilityChecker(), viewabilityTrackerListener);
        viewabilityTracker.setAdData(adData);
        // The HTML is given UrlProvider's base URL so its relative references resolve against it.
        webView.loadDataWithBaseURL(UrlProvider.getBaseUrl(), adData.getHtml(), "text/html", "utf-8", null);

        // Loaded is reported as soon as the HTML load starts, without waiting for onPageReady.
        if (this.listener != null) {
            this.listener.onBannerAdLoaded(this, webView);
        }

    }
    @Override
    public String getClientToken() {
        return clientToken;
    }

    @Override
    public final AdPlacementType getPlacementType() {
        return AdPlacementType.BANNER;
    }

    @Override
    public void onDestroy() {
        // The null check makes onDestroy harmless before loadAd, after a failed validation, or on
        // a second call.
        if (webView != null) {
            webView.destroy();
            webView = null;
            webViewListener = null;
        }
    }
}
