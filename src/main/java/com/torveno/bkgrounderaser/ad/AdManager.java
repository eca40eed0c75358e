/*
 * Builds, per placement key, an ordered list of ad configs from an AdConfig.Data in populateAds,
 * and loads ads from such a list one entry at a time. getAds hands out a copy of a placement's
 * list. loadAds tries the head entry through the Facebook, AdMob or custom banner manager chosen
 * by its label; on failure it drops that entry and recurses on the rest, so list order is priority
 * order. createAd turns a loaded ad object into a view through the same label-to-manager dispatch.
 * All state lives in one lazily created singleton, and getAds returns only empty lists until
 * populateAds has filled the map.
 */
package com.torveno.bkgrounderaser.ad;

import android.content.Context;
import android.text.TextUtils;

import com.torveno.bkgrounderaser.util.ListUtils;
import com.torveno.bkgrounderaser.util.ConnectivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdManager extends AdManager2 {
    /**
     * Single shared instance, created on the first getInstance call and never reset here.
     */
    private static AdManager instance;
    /**
     * Maps a placement key such as "gallery_ad_banner" to its candidates in priority order;
     * populateAds clears and refills it, and getAds reads from it.
     */
    private Map<String, List<AdConfig2>> adsByPlacement = new HashMap<>();

    private AdManager() {
        super();
    }

    /**
     * Lazy creation: the first caller builds the instance, and later callers get the same object.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Waterfall loader: tries ads.get(0), and if that network reports failure, removes it and
     * calls itself with a copy of what is left. The callback gets onLoaded for the first success
     * and onClosed when that ad closes. When every entry has failed or been skipped, the list runs
     * empty and the callback receives no call at all. The list passed in is itself shortened as
     * entries are dropped.
     */
    public void loadAds(final Context context, List<AdConfig2> ads, final LoadCallback callback) {
        // Nothing is loaded while the superclass's isEnabled() reports true, or when the device
        // has no network connection.
        if (isEnabled() || !ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        // End of the waterfall: an empty list just returns.
        if (ads == null || ads.size() <= 0) {
            return;
        }
        // An entry whose label is empty is dropped and the rest retried, but only when a callback
        // exists. With no callback, an empty label reaches the default branch, which does nothing
        // either.
        if (TextUtils.isEmpty(ads.get(0).getLabel()) && callback != null) {
            ads.remove(0);
            loadAds(context, new ArrayList<>(ads), callback);
            return;
        }

        // The head entry is the one tried now. The anonymous callbacks below still see this same
        // ads list, so a failure removes exactly this entry before recursing.
        final AdConfig2 currAdItem = ads.get(0);
        // The label picks which network manager loads the entry; createAd dispatches on the same
        // three labels.
        switch (currAdItem.getLabel()) {
            case "facebook":
                FacebookAdManager.getInstance().loadAd(context, ads.get(0), new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObj, AdConfig2 adConfig) {
                        // Success is forwarded only when the ad object and its config are both
                        // non-null; otherwise the result is dropped without moving on to the next
                        // entry.
                        if (callback != null && adObj != null && adConfig != null) {
                            callback.onLoaded(adObj, adConfig);
                        }
                    }

                    @Override
                    public void onFailed() {
                        // Failover, traced: with [facebook, admob, custom], a facebook failure
                        // removes index 0 and recurses with a copy [admob, custom]. If admob also
                        // fails, the copy becomes [custom]; after that fails, the list is empty
                        // and loading stops. With no callback there is no failover.
                        if (ads.size() > 0) {
                            if (callback != null) {
                                ads.remove(0);
                                List<AdConfig2> items = new ArrayList<>(ads);
                                loadAds(context, items, callback);
                            }
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }
                });
                break;
            case "admob":
                AdMobAdManager.getInstance().loadAd(context, ads.get(0), new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObj, AdConfig2 adConfig) {
                        // Unlike the facebook and custom branches, AdMob results are forwarded
                        // even when adConfig is null; only adObj is checked.
                        if (callback != null && adObj != null) {
                            callback.onLoaded(adObj, adConfig);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (ads.size() > 0) {
                            if (callback != null) {
                                ads.remove(0);
                                List<AdConfig2> items = new ArrayList<>(ads);
                                loadAds(context, items, callback);
                            }
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }
                });
                break;
            case "custom":
                // Custom entries go to BannerAdManager; their config carries the name and extra
                // fields that populateAds copies for the "custom" label.
                BannerAdManager.getInstance().loadAd(context, ads.get(0), new LoadCallback() {
                    @Override
                    public void onLoaded(Object adObj, AdConfig2 adConfig) {
                        if (callback != null && adObj != null && adConfig != null) {
                            callback.onLoaded(adObj, adConfig);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (ads.size() > 0) {
                            if (callback != null) {
                                ads.remove(0);
                                List<AdConfig2> items = new ArrayList<>(ads);
                                loadAds(context, items, callback);
                            }
                        }
                    }

                    @Override
                    public void onClosed() {
                        if (callback != null) {
                            callback.onClosed();
                        }
                    }
                });
                break;
            // Unknown labels are skipped the same way as a failure: drop the head and retry the
            // rest, provided a callback exists.
            default:
                if (ads.size() > 0 && callback != null) {
                    ads.remove(0);
                    loadAds(context, new ArrayList<>(ads), callback);
                }
                break;
        }
    }


    /**
     * Builds the displayable form of an ad object returned through loadAds, dispatching on the
     * config's label exactly as loadAds does. Returns null when either argument is null or when
     * the label is none of the three handled values.
     */
    public Object createAd(Context context, Object adObject, AdConfig2 ad) {
        if (adObject == null || ad == null) return null;
        Object obj = null;
        switch (ad.getLabel()) {
            case "facebook":
                obj = FacebookAdManager.getInstance().createAdView(context, adObject, ad);
                break;
            case "admob":
                obj = AdMobAdManager.getInstance().createAdView(context, adObject, ad);
                break;
            case "custom":
                obj = BannerAdManager.getInstance().createAdView(context, adObject, ad);
                break;
        }
        return obj;
    }

    /**
     * Returns the live map itself, not a copy, so changes made through it alter what getAds
     * returns until the next populateAds call.
     */
    public Map<String, List<AdConfig2>> getAdsByPlacement() {
        return adsByPlacement;
    }

//根据不同广告位编号填充对应广告

    public void populateAds(AdConfig.Data adConfig) {
//首页轮播广告位
        adsByPlacement.clear();
        // Every placement block below follows one pattern: if the config list has entries, build
        // one AdConfig2 per entry in the same order and store the list under a fixed key. Because
        // the map was cleared first, a placement with no entries is absent, and getAds returns an
        // empty list for it.
        if (ListUtils.isNotEmpty(adConfig.getIndexCarouselAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();

            for (AdConfig.Data.IndexCarouselAdConfig config : adConfig.getIndexCarouselAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                // Only type "1" keeps the label sent in the config, for example "admob" or
                // "facebook". Any other type value, such as "2", turns the entry into a "custom"
                // one that loadAds hands to BannerAdManager.
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                // In native placements an admob entry gets no unit id here. Facebook entries get a
                // placement id, and custom entries copy extra and name, the same fields BannerAd
                // reads for its image and its Google Play link.
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        // Only the carousel placement sets a format; LARGE_RECTANGLE has width -1
                        // and height 250.
                        adItem.setFormat(AdSize.LARGE_RECTANGLE);
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_INDEX_CAROUSEL_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            // This key string is what callers pass to getAds, so it must match exactly.
            adsByPlacement.put("indexCarousel1_ad_native", items);
        }

//退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitAppAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitAppAdConfig config : adConfig.getExitAppAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_APP_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitapp_ad_native", items);
        }

//编辑页退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitEditNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitEditNativeAdConfig config : adConfig.getExitEditNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_EDIT_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitedit_ad_native", items);
        }

//编辑页子抠图页面退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitSubEditAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitSubEditAdConfig config : adConfig.getExitSubEditAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                // Interstitial placements differ from native ones: an admob entry also gets a unit
                // id, and all four interstitial placements give admob the same one.
                adItem.setType("interstitial");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_SUB_EDIT_INTERSTITIAL");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitsubedit_ad_interstitial", items);
        }

//抠图页面退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitCutNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitCutNativeAdConfig config : adConfig.getExitCutNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_CUT_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitcut_ad_native", items);
        }

//编辑页退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitEditInterstitialAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitEditInterstitialAdConfig config : adConfig.getExitEditInterstitialAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("interstitial");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_EDIT_INTERSTITIAL");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitedit_ad_interstitial", items);
        }

//抠图页面退出广告位
        if (ListUtils.isNotEmpty(adConfig.getExitCutInterstitialAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ExitCutInterstitialAdConfig config : adConfig.getExitCutInterstitialAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("interstitial");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_EXIT_CUT_INTERSTITIAL");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("exitcut_ad_interstitial", items);
        }

//相册广告位
        if (ListUtils.isNotEmpty(adConfig.getGalleryBannerAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.GalleryBannerAdConfig config : adConfig.getGalleryBannerAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                // Banner placements set an admob unit id too: the gallery, share and mall banners
                // use the _A string, and the md and work banners use the _B string.
                adItem.setType("banner");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_BANNER_UNIT_ID_A");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_GALLERY_BANNER");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("gallery_ad_banner", items);
        }

//相册页面
        if (ListUtils.isNotEmpty(adConfig.getGalleryNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.GalleryNativeAdConfig config : adConfig.getGalleryNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_GALLERY_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("gallery_ad_native", items);
        }

//分享页面广告位
        if (ListUtils.isNotEmpty(adConfig.getShareBannerAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ShareBannerAdConfig config : adConfig.getShareBannerAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("banner");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_BANNER_UNIT_ID_A");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_SHARE_BANNER");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("share_ad_banner", items);
        }

//分享页全屏广告位
        if (ListUtils.isNotEmpty(adConfig.getShareInterstitialAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.ShareInterstitialAdConfig config : adConfig.getShareInterstitialAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("interstitial");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_SHARE_INTERSTITIAL");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("share_ad_interstitial", items);
        }

        // Same banner pattern as above, stored under md_ad_banner.
        if (ListUtils.isNotEmpty(adConfig.getMdBannerAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.MdBannerAdConfig config : adConfig.getMdBannerAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("banner");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_BANNER_UNIT_ID_B");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_MD_BANNER");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("md_ad_banner", items);
        }

//物料下载广告位
        if (ListUtils.isNotEmpty(adConfig.getMaterialDownloadNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.MaterialDownloadNativeAdConfig config : adConfig.getMaterialDownloadNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_MATERIAL_DOWNLOAD_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("materialdownload_ad_native", items);
        }

        // Same banner pattern as above, stored under mall_ad_banner.
        if (ListUtils.isNotEmpty(adConfig.getMallBannerAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.MallBannerAdConfig config : adConfig.getMallBannerAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("banner");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_BANNER_UNIT_ID_A");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_MALL_BANNER");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("mall_ad_banner", items);
        }

//作品广告位
        if (ListUtils.isNotEmpty(adConfig.getWorkBannerAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.WorkBannerAdConfig config : adConfig.getWorkBannerAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("banner");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (adItem.getLabel().equals("admob")) {
                    adItem.setUnitId("YOUR_ADMOB_BANNER_UNIT_ID_B");
                } else if (adItem.getLabel().equals("facebook")) {
                    adItem.setUnitId("YOUR_FB_PLACEMENT_ID_WORK_BANNER");
                } else if (adItem.getLabel().equals("custom")) {
                    adItem.setExtra(config.getExtra());
                    adItem.setName(config.getName());
                }
                items.add(adItem);
            }
            adsByPlacement.put("work_ad_banner", items);
        }

//半成品管理广告位
        if (ListUtils.isNotEmpty(adConfig.getSemiFinishProductNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.SemiFinishProductNativeAdConfig config : adConfig.getSemiFinishProductNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_SEMI_FINISH_PRODUCT_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("semifinishproduct_ad_native", items);
        }

//成品管理广告位
        if (ListUtils.isNotEmpty(adConfig.getFinishedProductNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.FinishedProductNativeAdConfig config : adConfig.getFinishedProductNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_FINISHED_PRODUCT_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("finishedproduct_ad_native", items);
        }

//添加背景广告位
        if (ListUtils.isNotEmpty(adConfig.getAddBgNativeAdConfigs())) {
            List<AdConfig2> items = new ArrayList<>();
            for (AdConfig.Data.AddBgNativeAdConfig config : adConfig.getAddBgNativeAdConfigs()) {
                AdConfig2 adItem = new AdConfig2();
                adItem.setType("native");
                if (config.getType().equals("1")) {
                    adItem.setLabel(config.getLabel());
                } else {
                    adItem.setLabel("custom");
                }
                if (!adItem.getLabel().equals("admob")) {
                    if (adItem.getLabel().equals("facebook")) {
                        adItem.setUnitId("YOUR_FB_PLACEMENT_ID_ADD_BG_NATIVE");
                    } else if (adItem.getLabel().equals("custom")) {
                        adItem.setExtra(config.getExtra());
                        adItem.setName(config.getName());
                    }
                }
                items.add(adItem);
            }
            adsByPlacement.put("addbg_ad_native", items);
        }
    }


//对外接口，根据广告位编号获取广告集合

    public List<AdConfig2> getAds(String placementId) {
        // Returns a fresh copy of the placement's list, so loadAds can remove failed entries from
        // it without shrinking the stored list. An unknown key, or a placement with no entries,
        // yields an empty list, never null.
        List<AdConfig2> items = new ArrayList<>();
        try {
            List<AdConfig2> adItems = adsByPlacement.get(placementId);
            if (ListUtils.isNotEmpty(adItems)) {
                items.addAll(adItems);
            }
        } catch (Exception e) {

        }
        return items;
    }
}
