// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the web view the HTML of a banner is shown in, with its listener types.
package com.facebook.ads.internal.view.web;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Web view of a banner ad.
 */
public class AdWebView extends WebView {
    private final ViewabilityChecker viewabilityChecker = new ViewabilityChecker();

    public AdWebView(Context context, WeakReference<AdWebViewListener> listener, int contentType) {
        super(context);
    }

    /**
     * Sizes the view, in pixels.
     */
    public void setAdSize(int width, int height) {
        setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    public ViewabilityChecker getViewabilityChecker() {
        return viewabilityChecker;
    }

    /**
     * Checks how much of the view is on screen.
     */
    public static final class ViewabilityChecker {
    }

    /**
     * Told of the page's events.
     */
    public interface AdWebViewListener {
        void onPageReady();

        void onPageHidden();

        void onUrlClicked(String url, Map<String, String> headers);
    }

    /**
     * A listener that ignores every event unless overridden.
     */
    public static class AdWebViewEventListener implements AdWebViewListener {
        @Override
        public void onPageReady() {
        }

        @Override
        public void onPageHidden() {
        }

        @Override
        public void onUrlClicked(String url, Map<String, String> headers) {
        }
    }
}
