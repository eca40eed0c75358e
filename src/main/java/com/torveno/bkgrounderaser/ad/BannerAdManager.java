/*
 * Loads banners through the BannerAd view in this package and wraps them for display, using the
 * same loadAd and createAdView order as the network managers. loadAd picks a path from the config
 * type. The banner path creates a BannerAd at AdSize.BANNER, maps its AdEventListener events onto
 * the caller's LoadCallback and then calls show(). createAdView places a loaded BannerAd in an
 * inflated container, returns a PlaceholderAd unchanged and returns null for anything else.
 */
package com.torveno.bkgrounderaser.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;

public class BannerAdManager extends AdManager2 {

    private static BannerAdManager instance;

    private BannerAdManager() {
    }

    /**
     * The instance is created on the first call, and later calls return the same one.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    /**
     * A null config returns without a callback. A null type throws NullPointerException from the
     * switch, and an unknown type matches no case.
     */
    public void loadAd(Context context, AdConfig2 config, LoadCallback listener) {
        if (config == null) {
            return;
        }
        switch (config.getType()) {
            case "native":
                // As in the other managers, each wrapper ignores a null caller listener and drops
                // onLoaded when the ad object or the config is null, so neither result reaches the
                // caller in that case.
                loadNative(context, config, new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObject, AdConfig2 adConfig) {
                        if (listener == null || adObject == null || adConfig == null) {
                            return;
                        }
                        listener.onLoaded(adObject, adConfig);
                    }

                    @Override
                    public void onFailed() {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
                break;
            case "interstitial":
                loadInterstitial(context, config, new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObject, AdConfig2 adConfig) {
                        if (listener == null || adObject == null || adConfig == null) {
                            return;
                        }
                        listener.onLoaded(adObject, adConfig);
                    }

                    @Override
                    public void onFailed() {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
                break;
            case "banner":
                loadBanner(context, config, new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObject, AdConfig2 adConfig) {
                        if (listener == null || adObject == null || adConfig == null) {
                            return;
                        }
                        listener.onLoaded(adObject, adConfig);
                    }

                    @Override
                    public void onFailed() {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
                break;
        }
    }


    private void loadBanner(final Context context, final AdConfig2 config, final LoadCallback listener) {
        // The size is always AdSize.BANNER; config.getFormat() is not read here.
        final BannerAd bannerAd = new BannerAd(context, config, AdSize.BANNER);
        bannerAd.setAdListener(new AdEventListener() {
            // Open events are not forwarded, and this manager records no trackEvent.
            @Override
            public void onOpened() {
            }

            @Override
            public void onFailed(String msg) {
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onLoaded(Object ad) {
                // A null ad counts as a failure. On success the caller receives the BannerAd view
                // itself rather than the ad argument, so createAdView can recognise it by type.
                if (ad == null) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                } else {
                    if (listener != null && bannerAd != null && config != null) {
                        listener.onLoaded(bannerAd, config);
                    }
                }
            }
        });
        // show() is the only call made on the BannerAd after setup, and its results arrive through
        // the listener attached above.
        bannerAd.show();
    }

    private void loadInterstitial(Context context, AdConfig2 config, LoadCallback listener) {

    }

    private void loadNative(Context context, AdConfig2 config, LoadCallback listener) {

    }

    /**
     * Same contract as the other managers: a null adObject or config gives null, and each call
     * inflates a new ad_container layout with no parent.
     */
    public Object createAdView(Context context, Object adObject, AdConfig2 config) {
        if (adObject == null || config == null) {
            return null;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.ad_container, null);
        FrameLayout adContainer = layout.findViewById(R.id.fl_ad_container);
        adContainer.removeAllViews();
        if (adObject instanceof BannerAd) {
            BannerAd bannerAd = (BannerAd) adObject;
            // BannerAd is added to a FrameLayout, so it is a View and must leave any previous
            // parent before addView. Clearing that parent also removes the parent's other
            // children.
            ViewParent adParent = bannerAd.getParent();
            if (adParent != null) {
                ((ViewGroup) adParent).removeAllViews();
            }
            adContainer.addView(bannerAd);
            return layout;
        } else if (adObject instanceof PlaceholderAd) {
            // A PlaceholderAd is returned as itself, not inside the inflated layout.
            return (PlaceholderAd) adObject;
        }
        return null;
    }
}
