/*
 * Routes web view events from a loaded banner back to its BannerAdapter. Page ready and page
 * hidden start and stop the adapter's viewability tracker. A clicked URL may be reported to the
 * banner listener and is turned into an action that runs at once. It reads the adapter's
 * package-private context, config, listener and tracker fields directly, so it relies on loadAd
 * having set them first.
 */
package com.facebook.ads.internal.adapters;

import android.net.Uri;
import android.util.Log;

import com.facebook.ads.internal.action.AdAction;
import com.facebook.ads.internal.action.UrlHandler;
import com.facebook.ads.internal.view.web.AdWebView;

import java.util.Map;

class BannerAdapter$1 extends AdWebView.AdWebViewEventListener {
    final BannerAdapter bannerAdapter;
    final AdData adData;

    BannerAdapter$1(BannerAdapter bannerAdapter, AdData adData) {
        this.bannerAdapter = bannerAdapter;
        this.adData = adData;
    }

    @Override
    public void onPageReady() {
        // loadAd creates the tracker before it loads the page HTML.
        this.bannerAdapter.viewabilityTracker.startTracking();
    }

    @Override
    public void onUrlClicked(String url, Map<String, String> headers) {
        Uri uri = Uri.parse(url);

        // A click is reported only for an fbad-scheme URI whose authority UrlHandler accepts as an
        // ad URI, and only when a listener is set.
        if ("fbad".equals(uri.getScheme()) &&
                UrlHandler.isAdUri(uri.getAuthority()) &&
                this.bannerAdapter.listener != null) {
            this.bannerAdapter.listener.onBannerAdClicked(this.bannerAdapter);
        }

        // Run the action the clicked URI maps to, if there is one
        AdAction action = UrlHandler.createAction(this.bannerAdapter.context, this.bannerAdapter.adConfig, this.adData.getClientToken(), uri, headers);
        // createAction gives null when the URI maps to no action. A failing action is logged and
        // swallowed, so its exception does not leave this web view callback.
        if (action != null) {
            try {
                action.execute();
            } catch (Exception e) {
                Log.e(BannerAdapter.TAG, "Error executing action", e);
            }
        }
    }

    @Override
    public void onPageHidden() {
        // The null check makes hiding harmless when no tracker exists.
        if (this.bannerAdapter.viewabilityTracker != null) {
            this.bannerAdapter.viewabilityTracker.stopTracking();
        }
    }
}
