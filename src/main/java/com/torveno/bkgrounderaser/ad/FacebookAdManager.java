/*
 * Loads Facebook Audience Network native, banner and interstitial ads for an AdConfig2, then turns
 * a loaded ad into something the caller can show. loadAd sends the request to a private loader
 * chosen by the config type. The loader builds the SDK object from the unit id, attaches a
 * listener that records events through the inherited trackEvent and reports to a LoadCallback,
 * then starts loading. The caller passes the ad from onLoaded to createAdView. There a banner
 * AdView goes into an inflated container, and a native ad is bound to one of two layouts chosen by
 * the config format. An interstitial is returned unchanged.
 */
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
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import timber.log.Timber;

public class FacebookAdManager extends AdManager2 {
    private static FacebookAdManager instance;

    private FacebookAdManager() {
    }

    /**
     * The instance is created on the first call, and each later call returns the same object.
     */
    public static FacebookAdManager getInstance() {
        if (instance == null) {
            instance = new FacebookAdManager();
        }
        return instance;
    }

    /**
     * A null config returns silently. A null type throws NullPointerException from the string
     * switch, and an unmatched type loads nothing and fires no callback.
     */
    public void loadAd(Context context, AdConfig2 config, LoadCallback listener) {
        if (config == null) {
            return;
        }

        switch (config.getType()) {
            case "native":
                // The native wrapper ignores onClosed, and loadNative never calls it in any case.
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
     * Loading with MediaCacheFlag.ALL asks the SDK to cache all of the ad's media before reporting
     * it loaded. An SDK error goes straight to onFailed without a trackEvent call.
     */
    private void loadNative(Context context, final AdConfig2 config, final LoadCallback listener) {
        final NativeAd nativeAd = new NativeAd(context, config.getUnitId());
        // onMediaDownloaded, onAdClicked and onLoggingImpression are empty, so a native ad records
        // no click event, unlike the banner and interstitial paths.
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Timber.d("facebook-native-onError");
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Timber.d("facebook-native-onAdLoaded");
                // The success event is recorded before the identity check, so it is logged even
                // when onFailed follows.
                trackEvent("facebook", "native", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                // Only the NativeAd created here counts as a result; a callback carrying any other
                // ad instance is reported as a failure.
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
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        nativeAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    private void loadBanner(Context context, final AdConfig2 config, final LoadCallback listener) {
        // The banner size comes from the width and height of config.getFormat(). An unset format
        // therefore uses the FLUID_BANNER default from AdConfig2, and a null format throws
        // NullPointerException.
        final AdView adView = new AdView(context, config.getUnitId(), new com.facebook.ads.AdSize(config.getFormat().getWidth(), config.getFormat().getHeight()));
        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Timber.d("facebook-banner-onError");
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Timber.d("facebook-banner-onAdLoaded");
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                // A null ad is reported as a failure even though the success event above has
                // already been tracked.
                if (ad == null) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }
                // On success the caller gets the AdView created above, which createAdView later
                // places in the container.
                if (listener != null && adView != null && config != null) {
                    listener.onLoaded(adView, config);
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // A click records an event with category 3 but calls no callback.
                trackEvent("facebook", "banner", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        });
        // The listener is attached before loadAd, so it is in place for every result the SDK
        // reports.
        adView.loadAd();
    }

    /**
     * Builds the interstitial from the unit id and asks the SDK to cache its video through
     * CacheFlag.VIDEO. Success passes the InterstitialAd object to onLoaded.
     */
    private void loadInterstitial(Context context, final AdConfig2 config, final LoadCallback listener) {
        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, config.getUnitId());
        interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Timber.d("facebook-InterstitialAd-AdError : " + adError.getErrorMessage());
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Timber.d("facebook-InterstitialAd-onAdLoaded");
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                // Two extra checks before reporting success: isAdLoaded() must be true and
                // isAdInvalidated() false, or the caller gets onFailed. Only an interstitial that
                // passes both reaches onLoaded.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                    return;
                }

                if (interstitialAd.isAdInvalidated()) {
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
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // A click records an event with category 3 and calls no callback.
                trackEvent("facebook", "interstitial", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });
        interstitialAd.loadAd(EnumSet.of(com.facebook.ads.CacheFlag.VIDEO));
    }

    /**
     * A null adObject or config gives null, as does an object of any other type. Each call
     * inflates a new ad_container layout with no parent, and the caller must attach the view it
     * returns.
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
            // A view can have only one parent, so the banner leaves any previous container first.
            // Clearing that parent removes all of its children.
            ViewParent adParent = bannerAd.getParent();
            if (adParent != null) {
                ((ViewGroup) adParent).removeAllViews();
            }
            adContainer.addView(bannerAd);
            return layout;
        } else if (adObject instanceof NativeAd) {
            // The same NativeAd can reach this method again, so the unregister step lets it be
            // bound to the newly inflated views.
            NativeAd nativeAd = (NativeAd) adObject;
            // unregisterView() is called on the native ad before it is bound to fresh views.
            nativeAd.unregisterView();
            // LARGE_RECTANGLE selects bindNativeBannerAd, which wires only the media view and
            // AdChoices. Every other format, including the FLUID_BANNER default, gets the full
            // layout with title, body and call to action.
            if (config.getFormat() == AdSize.LARGE_RECTANGLE) {
                bindNativeBannerAd(context, nativeAd, adContainer);
            } else {
                bindNativeAd(context, nativeAd, adContainer);
            }
            return layout;
        } else if (adObject instanceof com.facebook.ads.InterstitialAd) {
            // An interstitial is not a view, so the object itself is returned for the caller to
            // show.
            return (com.facebook.ads.InterstitialAd) adObject;
        }
        return null;
    }


    /**
     * Fills the full native layout inside adContainer and registers it with the ad.
     */
    private void bindNativeAd(Context context, NativeAd nativeAd, FrameLayout adContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated against adContainer so it gets the container's layout params, but
        // with attachToRoot false, so it is added explicitly on the next line.
        View nativeAdLayout = inflater.inflate(R.layout.ad_facebook_native, adContainer, false);
        adContainer.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.facebook_ad_choices_container);
        // The AdChoices view is inserted at index 0, placing it before any children already in its
        // container.
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = nativeAdLayout.findViewById(R.id.facebook_ad_icon);
        TextView nativeAdTitle = nativeAdLayout.findViewById(R.id.facebook_ad_title);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.facebook_ad_media);
        TextView nativeAdBody = nativeAdLayout.findViewById(R.id.facebook_ad_body);
        TextView nativeAdSocialContext = nativeAdLayout.findViewById(R.id.facebook_ad_social);
        Button nativeAdCallToAction = nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdHeadline());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        // A null social context is replaced by an empty string.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext() == null ? "" : nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action, so the rest of the
        // layout does not shift.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Only these five views are registered as clickable. The icon is passed separately as the
        // icon view, and the AdChoices view is not in the list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdBody);
        clickableViews.add(nativeAdSocialContext);
        // Registration ties the ad's interaction to this layout; createAdView calls unregisterView
        // before the next binding.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Compact variant with the same inflate, add and AdChoices steps. Only the media view is
     * filled and clickable, and the registration call takes no icon view.
     */
    private void bindNativeBannerAd(Context context, NativeAd nativeAd, FrameLayout adContainer) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View nativeAdLayout = inflater.inflate(R.layout.ad_facebook_native_banner, adContainer, false);
        adContainer.addView(nativeAdLayout);
        LinearLayout adChoicesContainer = nativeAdLayout.findViewById(R.id.facebook_ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
        adChoicesContainer.addView(adChoicesView, 0);
        MediaView nativeAdMedia = nativeAdLayout.findViewById(R.id.facebook_ad_media);
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdMedia);
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, clickableViews);
    }

}
