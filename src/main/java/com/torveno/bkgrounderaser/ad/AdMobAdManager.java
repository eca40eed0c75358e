/*
 * Loads Google AdMob banner and interstitial ads for an AdConfig2, then wraps a loaded ad so it
 * can be shown. loadAd picks a private loader from the config type. The loader creates the SDK
 * object, attaches a listener that records events through the inherited trackEvent and reports to
 * a LoadCallback, then starts the request. The caller later passes the object from onLoaded to
 * createAdView, which puts a banner into an inflated container or returns an interstitial
 * unchanged. Native requests are reported as failed at once.
 */
package com.torveno.bkgrounderaser.ad;

import android.content.Context;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.util.AdUtil;
import com.google.android.gms.ads.AdView;

import timber.log.Timber;

public class AdMobAdManager extends AdManager2 {
    public static AdMobAdManager instance;

    private AdMobAdManager() {
    }

    /**
     * The instance is created on the first call, and each later call returns the same object from
     * the static field.
     */
    public static AdMobAdManager getInstance() {
        if (instance == null) {
            instance = new AdMobAdManager();
        }
        return instance;
    }

    /**
     * A null config returns without any callback. A null type makes the string switch throw
     * NullPointerException. A type other than interstitial, native or banner matches no case, so
     * nothing loads and no callback fires.
     */
    @SuppressWarnings("deprecation")
    public void loadAd(Context context, AdConfig2 config, LoadCallback listener) {
        if (config == null) {
            return;
        }

        switch (config.getType()) {
            case "interstitial":
                // Each case wraps the caller's listener so that a null listener is tolerated.
                // onLoaded is forwarded only when both the ad object and the config are non-null;
                // otherwise the caller hears neither onLoaded nor onFailed.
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
            case "native":
                // The native case never loads anything; notifyFailed calls onFailed synchronously,
                // so the caller's onFailed runs before loadAd returns.
                notifyFailed(config, new LoadCallback() {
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

    // Native ads are not loaded here; the request is reported as failed.
    private void notifyFailed(AdConfig2 config, LoadCallback listener) {
        if (listener != null) {
            listener.onFailed();
        }
    }

    /**
     * Always uses the AdMob BANNER size, whatever config.getFormat() holds. When the load
     * succeeds, the caller receives the AdView itself as the ad object.
     */
    private void loadBanner(Context context, final AdConfig2 config, final LoadCallback listener) {
        final AdView adView = new AdView(context);
        adView.setAdUnitId(config.getUnitId());
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                // Opening the ad records an event with category 3 but calls no callback.
                trackEvent("admob", "banner", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Both failure and success record a request event with category 2: the result is 0
                // here and 1 in onAdLoaded.
                trackEvent("admob", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                Timber.d("admob-banner-onAdFailedToLoad");
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onAdLoaded() {
                Timber.d("admob-banner-onAdLoaded");
                trackEvent("admob", "banner", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                if (listener != null && adView != null && config != null) {
                    listener.onLoaded(adView, config);
                }
            }
        });

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = AdUtil.md5(android_id).toUpperCase();
        // The request has no extra settings; the listener above reports the outcome when the SDK
        // finishes.
        adView.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Same flow as loadBanner, but onLoaded receives the InterstitialAd object. createAdView hands
     * that object back unchanged because it is not a view.
     */
    private void loadInterstitial(Context context, final AdConfig2 config, final LoadCallback listener) {
        final com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        interstitialAd.setAdUnitId(config.getUnitId());

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Timber.d("admob-InterstitialAd-onAdFailedToLoad");
                trackEvent("admob", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 0);
                if (listener != null) {
                    listener.onFailed();
                }
            }

            @Override
            public void onAdOpened() {
                trackEvent("admob", "interstitial", config.getUnitId(), config.getTrackId(), "广告被点击打开", 3, 1);
            }


            @Override
            public void onAdLoaded() {
                Timber.d("admob-InterstitialAd-onAdLoaded");
                trackEvent("admob", "interstitial", config.getUnitId(), config.getTrackId(), "广告请求", 2, 1);
                if (listener != null && interstitialAd != null && config != null) {
                    listener.onLoaded(interstitialAd, config);
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the shown interstitial reaches the caller as onClosed through the loadAd
                // wrapper.
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceId = AdUtil.md5(android_id).toUpperCase();
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    /**
     * Expects the object delivered by onLoaded. Each call inflates a new ad_container layout with
     * no parent, and the caller must attach the view it returns. A null adObject or config gives
     * null, and so does an object of any other type.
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
            // A view can have only one parent, and addView throws if it already has one, so the
            // banner is detached from any previous container first. removeAllViews clears every
            // child of that old parent, not only the banner.
            ViewParent adParent = bannerAd.getParent();
            if (adParent != null) {
                ((ViewGroup) adParent).removeAllViews();
            }
            adContainer.addView(bannerAd);
            return layout;
        } else if (adObject instanceof com.google.android.gms.ads.formats.NativeAd) {
            // Native objects get the empty container, since this manager attaches no native
            // content.
            return layout;
        } else if (adObject instanceof com.google.android.gms.ads.InterstitialAd) {
            // An interstitial is not a view, so the object itself is returned for the caller to
            // show.
            return adObject;
        }
        return null;
    }
}
