/*
 * Gson model of the ad configuration reply, filled by reflection from JSON and never computed. The
 * root object holds one Data, and Data holds one list per placement, each field bound to its JSON
 * key by @SerializedName. Every list element is an Entry subclass carrying the four strings type,
 * label, name and extra; the subclasses add nothing, so all lists parse alike. Callers go through
 * getData() and then the placement getter, and must handle null at both steps, since a missing key
 * leaves a field null.
 */
package com.torveno.bkgrounderaser.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of appCameraApi/Adconfiguration. Each JSON key of data is a placement id (the key
 * AdManager files the entries under) and holds the ordered ad entries of that placement.
 */
public class AdConfig {
    /**
     * The whole payload sits under the JSON key data; Gson leaves this field null when that key is
     * absent or null, and getData then returns null.
     */
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * One ad entry: type "1" names a network in label ("admob", "facebook"); any other type is a
     * house ad showing the image at extra and opening the store page of the package in name.
     */
    public static class Entry {
        /**
         * Each field keeps the raw string from the entry, so a check such as type against "1" is a
         * string comparison; a key missing from an entry leaves its field null, and the matching
         * getter returns null.
         */
        @Expose
        private String type;
        @Expose
        private String label;
        @Expose
        private String name;
        @Expose
        private String extra;

        public String getType() {
            return type;
        }

        public String getLabel() {
            return label;
        }

        public String getName() {
            return name;
        }

        public String getExtra() {
            return extra;
        }
    }

    /**
     * Each list keeps the order of its JSON array; a placement absent from the reply leaves its
     * list null rather than empty, so check for null before iterating.
     */
    public static class Data {
        @Expose
        @SerializedName("indexCarousel1_ad_native")
        private List<IndexCarouselAdConfig> indexCarouselAdConfigs;
        @Expose
        @SerializedName("exitapp_ad_native")
        private List<ExitAppAdConfig> exitAppAdConfigs;
        /**
         * exitedit appears under two keys, a native one here and an interstitial one further down;
         * they fill separate fields, so an entry listed under one never shows up in the other.
         */
        @Expose
        @SerializedName("exitedit_ad_native")
        private List<ExitEditNativeAdConfig> exitEditNativeAdConfigs;
        @Expose
        @SerializedName("exitsubedit_ad_interstitial")
        private List<ExitSubEditAdConfig> exitSubEditAdConfigs;
        @Expose
        @SerializedName("exitcut_ad_native")
        private List<ExitCutNativeAdConfig> exitCutNativeAdConfigs;
        @Expose
        @SerializedName("exitedit_ad_interstitial")
        private List<ExitEditInterstitialAdConfig> exitEditInterstitialAdConfigs;
        @Expose
        @SerializedName("exitcut_ad_interstitial")
        private List<ExitCutInterstitialAdConfig> exitCutInterstitialAdConfigs;
        @Expose
        @SerializedName("gallery_ad_banner")
        private List<GalleryBannerAdConfig> galleryBannerAdConfigs;
        @Expose
        @SerializedName("gallery_ad_native")
        private List<GalleryNativeAdConfig> galleryNativeAdConfigs;
        @Expose
        @SerializedName("share_ad_banner")
        private List<ShareBannerAdConfig> shareBannerAdConfigs;
        @Expose
        @SerializedName("share_ad_interstitial")
        private List<ShareInterstitialAdConfig> shareInterstitialAdConfigs;
        @Expose
        @SerializedName("md_ad_banner")
        private List<MdBannerAdConfig> mdBannerAdConfigs;
        @Expose
        @SerializedName("materialdownload_ad_native")
        private List<MaterialDownloadNativeAdConfig> materialDownloadNativeAdConfigs;
        @Expose
        @SerializedName("mall_ad_banner")
        private List<MallBannerAdConfig> mallBannerAdConfigs;
        @Expose
        @SerializedName("work_ad_banner")
        private List<WorkBannerAdConfig> workBannerAdConfigs;
        @Expose
        @SerializedName("semifinishproduct_ad_native")
        private List<SemiFinishProductNativeAdConfig> semiFinishProductNativeAdConfigs;
        @Expose
        @SerializedName("finishedproduct_ad_native")
        private List<FinishedProductNativeAdConfig> finishedProductNativeAdConfigs;
        @Expose
        @SerializedName("addbg_ad_native")
        private List<AddBgNativeAdConfig> addBgNativeAdConfigs;

        /**
         * Each getter hands out the parsed list itself, not a copy, so changing the returned list
         * changes it for every later caller of this Data.
         */
        public List<IndexCarouselAdConfig> getIndexCarouselAdConfigs() {
            return indexCarouselAdConfigs;
        }

        public List<ExitAppAdConfig> getExitAppAdConfigs() {
            return exitAppAdConfigs;
        }

        public List<ExitEditNativeAdConfig> getExitEditNativeAdConfigs() {
            return exitEditNativeAdConfigs;
        }

        public List<ExitSubEditAdConfig> getExitSubEditAdConfigs() {
            return exitSubEditAdConfigs;
        }

        public List<ExitCutNativeAdConfig> getExitCutNativeAdConfigs() {
            return exitCutNativeAdConfigs;
        }

        public List<ExitEditInterstitialAdConfig> getExitEditInterstitialAdConfigs() {
            return exitEditInterstitialAdConfigs;
        }

        public List<ExitCutInterstitialAdConfig> getExitCutInterstitialAdConfigs() {
            return exitCutInterstitialAdConfigs;
        }

        public List<GalleryBannerAdConfig> getGalleryBannerAdConfigs() {
            return galleryBannerAdConfigs;
        }

        public List<GalleryNativeAdConfig> getGalleryNativeAdConfigs() {
            return galleryNativeAdConfigs;
        }

        public List<ShareBannerAdConfig> getShareBannerAdConfigs() {
            return shareBannerAdConfigs;
        }

        public List<ShareInterstitialAdConfig> getShareInterstitialAdConfigs() {
            return shareInterstitialAdConfigs;
        }

        public List<MdBannerAdConfig> getMdBannerAdConfigs() {
            return mdBannerAdConfigs;
        }

        public List<MaterialDownloadNativeAdConfig> getMaterialDownloadNativeAdConfigs() {
            return materialDownloadNativeAdConfigs;
        }

        public List<MallBannerAdConfig> getMallBannerAdConfigs() {
            return mallBannerAdConfigs;
        }

        public List<WorkBannerAdConfig> getWorkBannerAdConfigs() {
            return workBannerAdConfigs;
        }

        public List<SemiFinishProductNativeAdConfig> getSemiFinishProductNativeAdConfigs() {
            return semiFinishProductNativeAdConfigs;
        }

        public List<FinishedProductNativeAdConfig> getFinishedProductNativeAdConfigs() {
            return finishedProductNativeAdConfigs;
        }

        public List<AddBgNativeAdConfig> getAddBgNativeAdConfigs() {
            return addBgNativeAdConfigs;
        }

        /**
         * The placement subclasses declare no members; Gson fills them exactly as it fills Entry,
         * and they serve only to give each list its own element type, so a new placement follows
         * the same pattern of a subclass, a field with its key and a getter.
         */
        public static class IndexCarouselAdConfig extends Entry {
        }

        public static class ExitAppAdConfig extends Entry {
        }

        public static class ExitEditNativeAdConfig extends Entry {
        }

        public static class ExitSubEditAdConfig extends Entry {
        }

        public static class ExitCutNativeAdConfig extends Entry {
        }

        public static class ExitEditInterstitialAdConfig extends Entry {
        }

        public static class ExitCutInterstitialAdConfig extends Entry {
        }

        public static class GalleryBannerAdConfig extends Entry {
        }

        public static class GalleryNativeAdConfig extends Entry {
        }

        public static class ShareBannerAdConfig extends Entry {
        }

        public static class ShareInterstitialAdConfig extends Entry {
        }

        public static class MdBannerAdConfig extends Entry {
        }

        public static class MaterialDownloadNativeAdConfig extends Entry {
        }

        public static class MallBannerAdConfig extends Entry {
        }

        public static class WorkBannerAdConfig extends Entry {
        }

        public static class SemiFinishProductNativeAdConfig extends Entry {
        }

        public static class FinishedProductNativeAdConfig extends Entry {
        }

        public static class AddBgNativeAdConfig extends Entry {
        }
    }
}
