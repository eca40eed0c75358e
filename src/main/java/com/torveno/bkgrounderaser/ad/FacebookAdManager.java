package com.torveno.bkgrounderaser.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torveno.bkgrounderaser.R;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.m;
import com.facebook.ads.n;
import com.facebook.ads.o;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import logging.debug.Logger;

/**
 * Singleton Facebook source for native ads, banners and video interstitials.
 */
public class FacebookAdManager extends AdManager2 {
    private static FacebookAdManager instance;

    private FacebookAdManager() {
    }

    public static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * A null config or unknown type returns without a callback. The native type drops onClosed,
     * and for banner and interstitial a close is reported to the caller as onFailed.
     */
    public void loadAd(Context context, AdConfig2 config, LoadCallback listener) {
        if (config == null) {
            return;
        }

        switch (config.getType()) {
            case "native":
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
                            listener.onFailed();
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
                            listener.onFailed();
                        }
                    }
                });
                break;
        }
    }

    /**
     * The loaded callback reports success only when the ad it gets is the same instance created
     * here; any other ad is reported as onFailed.
     */
    private void loadNative(Context context, final AdConfig2 config, final LoadCallback listener) {
        final m nativeAd = new m(context, config.getUnitId());
        nativeAd.a(new o() {
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
                ((Logger) null).log("facebook-native-onError");
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                ((Logger) null).log("facebook-native-onAdLoaded");
                // The success is tracked before the identity check below, so a mismatched ad still
                // counts as loaded in tracking.
                trackEvent("facebook", "native", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                if (nativeAd != null && nativeAd == ad) {
                    if (listener != null && nativeAd != null && config != null) {
                        listener.onLoaded(nativeAd, config);
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void a(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {

            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }
        });
        // Starts the load; the listener is already attached, so no events are missed.
        nativeAd.a(n.b_2.ALL);
    }

    private void loadBanner(Context context, final AdConfig2 config, final LoadCallback listener) {
        // Width and height come from config.getFormat(); with the default format, FLUID_BANNER
        // sets the size.
        final AdView adView = new AdView(context, config.getUnitId(), new com.facebook.ads.e(config.getFormat().getWidth(), config.getFormat().getHeight()));
        adView.setAdListener(new com.facebook.ads.c_2() {
            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
                ((Logger) null).log("facebook-banner-onError");
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                ((Logger) null).log("facebook-banner-onAdLoaded");
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                // A null ad is turned into onFailed after the success event has already been
                // tracked.
                if (ad == null) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                if (listener != null && adView != null && config != null) {
                    listener.onLoaded(adView, config);
                }
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {

            }
        });
        adView.a();
    }

    private void loadInterstitial(Context context, final AdConfig2 config, final LoadCallback listener) {
        final com.facebook.ads.i interstitialAd = new com.facebook.ads.i(context, config.getUnitId());
        interstitialAd.a(new com.facebook.ads.k() {
            @Override
            public void a(com.facebook.ads.a_2 ad) {
            }

            @Override
            public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 adError) {
                ((Logger) null).log("facebook-InterstitialAd-AdError : " + adError.b());
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void b(com.facebook.ads.a_2 ad) {
                ((Logger) null).log("facebook-InterstitialAd-onAdLoaded");
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                // Two extra checks before reporting success: b() must be true and a() false, or
                // the caller gets onFailed. Only an interstitial that passes both reaches
                // onLoaded.
                if (interstitialAd == null || !interstitialAd.b()) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }

                if (interstitialAd.a()) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }

                if (listener != null && interstitialAd != null && config != null) {
                    listener.onLoaded(interstitialAd, config);
                }
            }

            @Override
            public void c(com.facebook.ads.a_2 ad) {
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }

            @Override
            public void d(com.facebook.ads.a_2 ad) {
            }

            // This callback is the only one that forwards onClosed, and loadAd turns it into
            // onFailed.
            @Override
            public void e(com.facebook.ads.a_2 ad) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        // The request asks for the VIDEO cache flag only.
        interstitialAd.a(EnumSet.of(com.facebook.ads.g.VIDEO));
    }

    /**
     * The native branch picks a layout by format: LARGE_RECTANGLE uses the compact banner-style
     * binding, every other format the full one.
     */
    public Object createAdView(Context context, Object adObject, AdConfig2 config) {
        if (adObject == null || config == null) {
            return null;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.ad_container, null);
        FrameLayout adContainer = layout.findViewById(R.id.fl_ad_container);
        adContainer.removeAllViews();
        if (adObject instanceof AdView) {
            AdView bannerAd = (AdView) adObject;
            ViewParent adParent = bannerAd.getParent();
            if (adParent != null) {
                ((ViewGroup) adParent).removeAllViews();
            }
            adContainer.addView(bannerAd);
            return layout;
        } else if (adObject instanceof m) {
            m nativeAd = (m) adObject;
            // r() is called on the native ad before it is bound to fresh views.
            nativeAd.r();
            if (config.getFormat() == AdSize.LARGE_RECTANGLE) {
                bindNativeBannerAd(context, nativeAd, adContainer);
            } else {
                bindNativeAd(context, nativeAd, adContainer);
            }
            return layout;
        } else if (adObject instanceof com.facebook.ads.i) {
            return (com.facebook.ads.i) adObject;
        }
        return null;
    }


    /**
     * Inflated with attachToRoot false and then added once by hand, so the view is not attached
     * twice.
     */
    private void bindNativeAd(Context context, m nativeAd, FrameLayout adContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View nativeAdLayout = inflater.inflate(R.layout.ad_facebook_native, adContainer, false);
        adContainer.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.facebook_ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        // Index 0 places the ad-choices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.facebook_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.facebook_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.facebook_ad_media);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.facebook_ad_body);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.facebook_ad_social);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.k());
        nativeAdBody.setText(nativeAd.l());
        // A null social-context value is shown as an empty string.
        nativeAdSocialContext.setText(nativeAd.n() == null ? "" : nativeAd.n());
        nativeAdCallToAction.setVisibility(nativeAd.i() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.m());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdSocialContext);
        // Title, button, media, body and social text are all clickable; the icon is passed
        // separately.
        nativeAd.a(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Compact layout: only the media view is bound and clickable.
     */
    private void bindNativeBannerAd(Context context, m nativeAd, FrameLayout adContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View nativeAdLayout = inflater.inflate(R.layout.ad_facebook_native_banner, adContainer, false);
        adContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.facebook_ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.facebook_ad_media);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);
        nativeAd.a(nativeAdLayout, nativeAdMedia, clickableViews);
    }

}
