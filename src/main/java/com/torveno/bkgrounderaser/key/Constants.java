/*
 * Holds shared configuration and lookup tables: server base URLs chosen when the class is first
 * initialized, a crash-file directory path, and many arrays of drawable, layout and string
 * resource ids. Most arrays come in index-matched groups, so one position picks the same item in
 * an icon array, an image or texture array and a title array. Adding or reordering an entry means
 * editing every array of its group at the same index. Several mutable static containers of counts,
 * bitmaps and gallery images are shared process-wide by any code that touches them.
 */
package com.torveno.bkgrounderaser.key;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.torveno.bkgrounderaser.R;
import com.torveno.bkgrounderaser.bean.GalleryImage;
import com.torveno.bkgrounderaser.util.DeviceInfo;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the class works as a namespace. Its static fields and its static
 * block run together on first use. That first use therefore also calls DeviceInfo.getCountry and
 * Environment.getExternalStorageDirectory.
 */
public class Constants {
    /**
     * Left non-final so initUrls can overwrite it. Code that copies the value into its own field
     * keeps the old string after a later initUrls call.
     */
    public static String baseUrl = "";
    public static String cdnUrl = "";
    /**
     * Ends in "appCameraApi/" after initUrls, because both the country branches and the property
     * override append that segment to the base.
     */
    public static String apiBaseUrl = "";

    static {
        // This block comes after the three URL field declarations. Their "" initializers therefore
        // run first and initUrls then overwrites them. If the block were moved above those
        // declarations, the initializers would run afterwards and reset the URLs that initUrls had
        // set.
        initUrls();
    }

    /**
     * Public, so it can be called again to recompute all three URL fields. Each call first takes
     * the values from the country branch, then lets the system property replace baseUrl and
     * apiBaseUrl. A repeated call after the property is cleared falls back to the branch values.
     */
    public static void initUrls() {
        // The country test is a substring match on whatever DeviceInfo.getCountry returns. Any
        // string containing "CN" anywhere takes the first branch.
        if (DeviceInfo.getCountry().contains("CN")) {  // 国内
                apiBaseUrl = "http://api.example/appCameraApi/";
                baseUrl = "http://api.example/";
                cdnUrl = "";
        }else {
                apiBaseUrl = "http://api.example/appCameraApi/";
                baseUrl = "http://api.example/";
                cdnUrl = "";
        }
        // A server address given as -Dbkg.baseUrl=http://host:port/ (ending in "/") replaces the
        // fixed one, e.g. the stand-in server.
        String serverUrl = System.getProperty("bkg.baseUrl");
        // A null or empty property leaves the branch values in place. Otherwise the property wins
        // over both branches, because this runs after them. For example, a property "root/" gives
        // baseUrl "root/" and apiBaseUrl "root/appCameraApi/", while cdnUrl keeps its branch
        // value.
        if (serverUrl != null && !serverUrl.isEmpty()) {
            baseUrl = serverUrl;
            apiBaseUrl = serverUrl + "appCameraApi/";
        }
    }

    /**
     * Retained only in source, so the compiler drops it and it is absent from bytecode and
     * reflection. It declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface POS {
    }

    /**
     * Source-only marker annotation with no elements, like POS above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MALL_POS {
    }

    /**
     * Source-only marker annotation with no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SETTINGS_FRAGMENTS {
    }

    /**
     * Source-only marker annotation with no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LOAD_MORE_ORIENTATION {
    }

    /**
     * Source-only marker annotation with no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PERMISSIONS {
    }

    /**
     * Computed once, when the class is initialized, from the external storage root. It ends with a
     * separator, so a file name can be appended directly: root R gives R/AutoCut/Crash/ plus the
     * name. It is not recomputed if the storage root changes later.
     */
    public static final String crashDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AutoCut" + File.separator + "Crash" + File.separator;

    /**
     * Index 0 holds the vertical layout and index 1 the horizontal one, so callers select a layout
     * by that 0 or 1 value.
     */
    public static final int[] loadMoreLayouts = new int[]{
            R.layout.layout_load_more_vertical, //垂直布局
            R.layout.layout_load_more_horizontal //水平布局
    };
    /**
     * Static and process-wide, so entries stay until code removes them. SparseIntArray.get returns
     * 0 for a missing key, which cannot be told apart from a stored 0 unless indexOfKey is
     * checked.
     */
    public static SparseIntArray countMap = new SparseIntArray();
    /**
     * Same lifetime and missing-key rule as countMap. Neither container is synchronized, so
     * callers on several threads need their own locking.
     */
    public static SparseIntArray resultMap = new SparseIntArray();
    /**
     * Keeps Bitmap references alive for the life of the process until they are removed.
     * SparseArray.get returns null for a missing key, so callers must handle null.
     */
    public static SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    /**
     * Index-matched with paintFunNames and with the rows of brushTextures; all three have 19
     * entries. Index 4, for example, is the neonpop icon, the neonpop name and the neonpop texture
     * row.
     */
    public static final int[] mosaicIcons = {
            R.drawable.edit_mosaic_icon_tanabata_1,//七夕
            R.drawable.edit_mosaic_icon_tanabata_2,
            R.drawable.edit_mosaic_icon_macaroon, //马卡龙
            R.drawable.edit_mosaic_icon_love, //爱心
            R.drawable.edit_mosaic_icon_neonpop,//霓虹海
            R.drawable.edit_mosaic_icon_stars,//星星
            R.drawable.edit_mosaic_icon_emoji,//泡泡表情
            R.drawable.edit_mosaic_icon_mauve,//浅粉色
            R.drawable.edit_mosaic_icon_butterfly,//蝴蝶
            R.drawable.edit_mosaic_icon_fruits,//水果
            R.drawable.edit_mosaic_icon_heart,//天使之心
            R.drawable.edit_mosaic_icon_blur,//薄雾迷蒙
            R.drawable.edit_mosaic_icon_bubble,//相约泡泡桥
            R.drawable.edit_mosaic_icon_ginkgo,
            R.drawable.edit_mosaic_icon_leaf,//秋落叶
            R.drawable.edit_mosaic_icon_rose,//优雅靓玫瑰
            R.drawable.edit_mosaic_icon_sakura,//樱花飘落
            R.drawable.edit_mosaic_icon_snowflake,//飞舞的雪花
            R.drawable.edit_mosaic_icon_starlight,//星光森林
    };
    /**
     * Index-matched with markerNames and colorPairs, six entries each. Index 0 pairs the glare_c
     * icon with the glare_blue name and the first color row.
     */
    public static final int[] glareIcons = {
            R.drawable.edit_mosaic_icon_glare_c,
            R.drawable.edit_mosaic_icon_glare_g,
            R.drawable.edit_mosaic_icon_glare_m,
            R.drawable.edit_mosaic_icon_glare_y,
            R.drawable.edit_mosaic_icon_marker_w,
            R.drawable.edit_mosaic_icon_marker_k
    };
    /**
     * Same order as mosaicIcons: position i names the pattern whose icon is mosaicIcons[i].
     */
    public static final int[] paintFunNames = {
            R.string.paint_fun_tanabata_1,
            R.string.paint_fun_tanabata_2,
            R.string.paint_fun_macaroon,
            R.string.paint_fun_love,
            R.string.paint_fun_neonpop,
            R.string.paint_fun_stars,
            R.string.paint_fun_emoji,
            R.string.paint_fun_mauve,
            R.string.paint_fun_butterfly,
            R.string.paint_fun_fruits,
            R.string.paint_fun_heart,
            R.string.paint_fun_blur,
            R.string.paint_fun_bubble,
            R.string.paint_fun_ginkgo,
            R.string.paint_fun_leaf,
            R.string.paint_fun_rose,
            R.string.paint_fun_sakura,
            R.string.paint_fun_snowflake,
            R.string.paint_fun_starlight
    };
    /**
     * Same order as glareIcons: the four glare names come first, then marker white at index 4 and
     * marker black at index 5.
     */
    public static final int[] markerNames = {
            R.string.paint_marker_glare_blue,
            R.string.paint_marker_glare_green,
            R.string.paint_marker_glare_pink,
            R.string.paint_marker_glare_yellow,
            R.string.paint_marker_marker_white,
            R.string.paint_marker_marker_black
    };
    /**
     * Each of the 19 rows holds exactly six texture ids, and row i belongs to mosaicIcons[i]. A
     * caller can index brushTextures[i][k] for k from 0 to 5. A new pattern needs a six-entry row
     * here plus an icon and a name at the same position.
     */
    public static final int[][] brushTextures = {
            //七夕
            {
                    R.drawable.edit_texture_multibrush2_tanabata_1_1,
                    R.drawable.edit_texture_multibrush2_tanabata_1_2,
                    R.drawable.edit_texture_multibrush2_tanabata_1_3,
                    R.drawable.edit_texture_multibrush2_tanabata_1_4,
                    R.drawable.edit_texture_multibrush2_tanabata_1_5,
                    R.drawable.edit_texture_multibrush2_tanabata_1_6
            },
            {
                    R.drawable.edit_texture_multibrush2_tanabata_2_1,
                    R.drawable.edit_texture_multibrush2_tanabata_2_2,
                    R.drawable.edit_texture_multibrush2_tanabata_2_3,
                    R.drawable.edit_texture_multibrush2_tanabata_2_4,
                    R.drawable.edit_texture_multibrush2_tanabata_2_5,
                    R.drawable.edit_texture_multibrush2_tanabata_2_6
            },
            //马卡龙
            {
                    R.drawable.edit_texture_multibrush2_macaroon_1,
                    R.drawable.edit_texture_multibrush2_macaroon_2,
                    R.drawable.edit_texture_multibrush2_macaroon_3,
                    R.drawable.edit_texture_multibrush2_macaroon_4,
                    R.drawable.edit_texture_multibrush2_macaroon_5,
                    R.drawable.edit_texture_multibrush2_macaroon_6
            },
            //爱心
            {
                    R.drawable.edit_texture_multibrush2_love_1,
                    R.drawable.edit_texture_multibrush2_love_2,
                    R.drawable.edit_texture_multibrush2_love_3,
                    R.drawable.edit_texture_multibrush2_love_4,
                    R.drawable.edit_texture_multibrush2_love_5,
                    R.drawable.edit_texture_multibrush2_love_6
            },
            //霓虹海
            {
                    R.drawable.edit_texture_multibrush2_neonpop_1,
                    R.drawable.edit_texture_multibrush2_neonpop_2,
                    R.drawable.edit_texture_multibrush2_neonpop_3,
                    R.drawable.edit_texture_multibrush2_neonpop_4,
                    R.drawable.edit_texture_multibrush2_neonpop_5,
                    R.drawable.edit_texture_multibrush2_neonpop_6
            },
            //星星
            {
                    R.drawable.edit_texture_multibrush2_stars_1,
                    R.drawable.edit_texture_multibrush2_stars_2,
                    R.drawable.edit_texture_multibrush2_stars_3,
                    R.drawable.edit_texture_multibrush2_stars_4,
                    R.drawable.edit_texture_multibrush2_stars_5,
                    R.drawable.edit_texture_multibrush2_stars_6
            },
            //泡泡表情
            {
                    R.drawable.edit_texture_multibrush2_emoji_1,
                    R.drawable.edit_texture_multibrush2_emoji_2,
                    R.drawable.edit_texture_multibrush2_emoji_3,
                    R.drawable.edit_texture_multibrush2_emoji_4,
                    R.drawable.edit_texture_multibrush2_emoji_5,
                    R.drawable.edit_texture_multibrush2_emoji_6
            },
            //浅粉色
            {
                    R.drawable.edit_texture_multibrush2_mauve_1,
                    R.drawable.edit_texture_multibrush2_mauve_2,
                    R.drawable.edit_texture_multibrush2_mauve_3,
                    R.drawable.edit_texture_multibrush2_mauve_4,
                    R.drawable.edit_texture_multibrush2_mauve_5,
                    R.drawable.edit_texture_multibrush2_mauve_6
            },
            //蝴蝶
            {
                    R.drawable.edit_texture_multibrush2_butterfly_1,
                    R.drawable.edit_texture_multibrush2_butterfly_2,
                    R.drawable.edit_texture_multibrush2_butterfly_3,
                    R.drawable.edit_texture_multibrush2_butterfly_4,
                    R.drawable.edit_texture_multibrush2_butterfly_5,
                    R.drawable.edit_texture_multibrush2_butterfly_6
            },
            //水果
            {
                    R.drawable.edit_texture_multibrush2_fruits_1,
                    R.drawable.edit_texture_multibrush2_fruits_2,
                    R.drawable.edit_texture_multibrush2_fruits_3,
                    R.drawable.edit_texture_multibrush2_fruits_4,
                    R.drawable.edit_texture_multibrush2_fruits_5,
                    R.drawable.edit_texture_multibrush2_fruits_6
            },
            //天使之心
            {
                    R.drawable.edit_texture_multibrush2_heart_1,
                    R.drawable.edit_texture_multibrush2_heart_2,
                    R.drawable.edit_texture_multibrush2_heart_3,
                    R.drawable.edit_texture_multibrush2_heart_4,
                    R.drawable.edit_texture_multibrush2_heart_5,
                    R.drawable.edit_texture_multibrush2_heart_6
            },
            //薄雾迷蒙
            {
                    R.drawable.edit_texture_multibrush2_blur_1,
                    R.drawable.edit_texture_multibrush2_blur_2,
                    R.drawable.edit_texture_multibrush2_blur_3,
                    R.drawable.edit_texture_multibrush2_blur_4,
                    R.drawable.edit_texture_multibrush2_blur_5,
                    R.drawable.edit_texture_multibrush2_blur_6
            },
            //相约泡泡桥
            {
                    R.drawable.edit_texture_multibrush2_bubble_1,
                    R.drawable.edit_texture_multibrush2_bubble_2,
                    R.drawable.edit_texture_multibrush2_bubble_3,
                    R.drawable.edit_texture_multibrush2_bubble_4,
                    R.drawable.edit_texture_multibrush2_bubble_5,
                    R.drawable.edit_texture_multibrush2_bubble_6
            },
            //银杏
            {
                    R.drawable.edit_texture_multibrush2_ginkgo_1,
                    R.drawable.edit_texture_multibrush2_ginkgo_2,
                    R.drawable.edit_texture_multibrush2_ginkgo_3,
                    R.drawable.edit_texture_multibrush2_ginkgo_4,
                    R.drawable.edit_texture_multibrush2_ginkgo_5,
                    R.drawable.edit_texture_multibrush2_ginkgo_6
            },
            //秋落叶
            {
                    R.drawable.edit_texture_multibrush2_leaf_1,
                    R.drawable.edit_texture_multibrush2_leaf_2,
                    R.drawable.edit_texture_multibrush2_leaf_3,
                    R.drawable.edit_texture_multibrush2_leaf_4,
                    R.drawable.edit_texture_multibrush2_leaf_5,
                    R.drawable.edit_texture_multibrush2_leaf_6
            },
            //优雅靓玫瑰
            {
                    R.drawable.edit_texture_multibrush2_rose_1,
                    R.drawable.edit_texture_multibrush2_rose_2,
                    R.drawable.edit_texture_multibrush2_rose_3,
                    R.drawable.edit_texture_multibrush2_rose_4,
                    R.drawable.edit_texture_multibrush2_rose_5,
                    R.drawable.edit_texture_multibrush2_rose_6
            },
            //樱花飘落
            {
                    R.drawable.edit_texture_multibrush2_sakura_1,
                    R.drawable.edit_texture_multibrush2_sakura_2,
                    R.drawable.edit_texture_multibrush2_sakura_3,
                    R.drawable.edit_texture_multibrush2_sakura_4,
                    R.drawable.edit_texture_multibrush2_sakura_5,
                    R.drawable.edit_texture_multibrush2_sakura_6
            },
            //飞舞的雪花
            {
                    R.drawable.edit_texture_multibrush2_snowflake_1,
                    R.drawable.edit_texture_multibrush2_snowflake_2,
                    R.drawable.edit_texture_multibrush2_snowflake_3,
                    R.drawable.edit_texture_multibrush2_snowflake_4,
                    R.drawable.edit_texture_multibrush2_snowflake_5,
                    R.drawable.edit_texture_multibrush2_snowflake_6
            },
            //星光森林
            {
                    R.drawable.edit_texture_multibrush2_startlight_1,
                    R.drawable.edit_texture_multibrush2_startlight_2,
                    R.drawable.edit_texture_multibrush2_startlight_3,
                    R.drawable.edit_texture_multibrush2_startlight_4,
                    R.drawable.edit_texture_multibrush2_startlight_5,
                    R.drawable.edit_texture_multibrush2_startlight_6
            }
    };
    /**
     * Each row is two opaque ARGB color ints, alpha 0xff, matched by row to glareIcons. Rows 0 to
     * 3 start with opaque white and differ in the second color. Row 4 is white twice and row 5 is
     * black (0xff000000) twice.
     */
    public static final int[][] colorPairs = {
            {0xffffffff, 0xff66fffd},
            {0xffffffff, 0xff65ff66},
            {0xffffffff, 0xfff95dfe},
            {0xffffffff, 0xffffff00},
            {0xffffffff, 0xffffffff},
            {0xff000000, 0xff000000}
    };
    /**
     * First set of eight background images, numbered 1 to 8, so index i holds image i+1.
     */
    public static final int[] addBgImages = {
            R.drawable.img_add_bg_1,
            R.drawable.img_add_bg_2,
            R.drawable.img_add_bg_3,
            R.drawable.img_add_bg_4,
            R.drawable.img_add_bg_5,
            R.drawable.img_add_bg_6,
            R.drawable.img_add_bg_7,
            R.drawable.img_add_bg_8
    };

    /**
     * Continues the numbering of addBgImages: index 0 here is image 9 and index 7 is image 16.
     */
    public static final int[] addBgImagesSecond = {
            R.drawable.img_add_bg_9,
            R.drawable.img_add_bg_10,
            R.drawable.img_add_bg_11,
            R.drawable.img_add_bg_12,
            R.drawable.img_add_bg_13,
            R.drawable.img_add_bg_14,
            R.drawable.img_add_bg_15,
            R.drawable.img_add_bg_16
    };
    /**
     * Key array of the eight-entry category group. Position i here matches position i in
     * categoryNormalIcons, categoryPressedIcons, categoryTitles, categoryNames and
     * downloadSelectors. None of these arrays is final, so any code can replace an element or the
     * whole array.
     */
    public static String[] categoryKeys = {
            "tihuanbeijing",//抠图换背景
            "font",//字体
            "haibaomoban",//海报模板
            "huazhonghua",//画中画
            "ronghe",//融合
            "tiezhi",//贴纸
            "filter",//滤镜
            "xiangkuang"//相框
    };

    /**
     * Index-matched with categoryKeys. Index 1, for example, is the font icon for the "font" key.
     */
    public static int[] categoryNormalIcons = {
            R.drawable.bg_mall_category_replace_bg_normal,
            R.drawable.bg_mall_category_font_normal,
            R.drawable.bg_mall_category_template_normal,
            R.drawable.bg_mall_category_pip_normal,
            R.drawable.bg_mall_category_fusion_normal,
            R.drawable.bg_mall_category_sticker_normal,
            R.drawable.bg_mall_category_filter_normal,
            R.drawable.bg_mall_category_frame_normal
    };

    /**
     * Pressed-state icons in the same order as categoryNormalIcons, so both states of category i
     * sit at index i.
     */
    public static int[] categoryPressedIcons = {
            R.drawable.bg_mall_category_replace_bg_pressed,
            R.drawable.bg_mall_category_font_pressed,
            R.drawable.bg_mall_category_template_pressed,
            R.drawable.bg_mall_category_pip_pressed,
            R.drawable.bg_mall_category_fusion_pressed,
            R.drawable.bg_mall_category_sticker_pressed,
            R.drawable.bg_mall_category_filter_pressed,
            R.drawable.bg_mall_category_frame_pressed
    };

    /**
     * String resource ids in category order. They come from two resource families, mall_category_
     * and edit_tool_, so the numeric suffixes do not follow the index. Index 0 is mall_category_6
     * and index 2 is mall_category_1.
     */
    public static int[] categoryTitles = {
            R.string.mall_category_6,
            R.string.edit_tool_text,
            R.string.mall_category_1,
            R.string.edit_tool_pip,
            R.string.mall_category_5,
            R.string.edit_tool_sticker,
            R.string.edit_tool_filter,
            R.string.edit_tool_frame
    };

    /**
     * Fixed Chinese display strings in category order, held in code rather than as resources, so
     * they do not change with the device locale.
     */
    public static String[] categoryNames = {
            "抠图替换背景图",//抠图换背景
            "文字",//字体
            "海报模版",//海报模板
            "画中画",//画中画
            "融合背景图",
            "贴纸",//贴纸
            "滤镜",//滤镜
            "相框"//相框
    };

    /**
     * Drawable selector per category, in the same order as categoryKeys. Index 7 is the frame
     * selector.
     */
    public static int[] downloadSelectors = {
            R.drawable.selector_mall_download_replace_bg,
            R.drawable.selector_mall_download_font,
            R.drawable.selector_mall_download_template,
            R.drawable.selector_mall_download_pip,
            R.drawable.selector_mall_download_fusion,
            R.drawable.selector_mall_download_sticker,
            R.drawable.selector_mall_download_filter,
            R.drawable.selector_mall_download_frame
    };

    /**
     * Seventeen entries index-matched with watermarkImages. Index 0 holds the same drawable in
     * both arrays. From index 1 on, index n pairs icon _n with image _n; index 3, for example,
     * gives ic_photo_edit_watermark_3 and img_photo_edit_watermark_3.
     */
    public static int[] watermarkIcons = {
            R.drawable.ic_pay_for_nomark,
            R.drawable.ic_photo_edit_watermark_1,
            R.drawable.ic_photo_edit_watermark_2,
            R.drawable.ic_photo_edit_watermark_3,
            R.drawable.ic_photo_edit_watermark_4,
            R.drawable.ic_photo_edit_watermark_5,
            R.drawable.ic_photo_edit_watermark_6,
            R.drawable.ic_photo_edit_watermark_7,
            R.drawable.ic_photo_edit_watermark_8,
            R.drawable.ic_photo_edit_watermark_9,
            R.drawable.ic_photo_edit_watermark_10,
            R.drawable.ic_photo_edit_watermark_11,
            R.drawable.ic_photo_edit_watermark_12,
            R.drawable.ic_photo_edit_watermark_13,
            R.drawable.ic_photo_edit_watermark_14,
            R.drawable.ic_photo_edit_watermark_15,
            R.drawable.ic_photo_edit_watermark_16,
    };

    /**
     * Full-size counterpart of watermarkIcons, with the same 17 positions and the same shared
     * drawable at index 0.
     */
    public static int[] watermarkImages = {
            R.drawable.ic_pay_for_nomark,
            R.drawable.img_photo_edit_watermark_1,
            R.drawable.img_photo_edit_watermark_2,
            R.drawable.img_photo_edit_watermark_3,
            R.drawable.img_photo_edit_watermark_4,
            R.drawable.img_photo_edit_watermark_5,
            R.drawable.img_photo_edit_watermark_6,
            R.drawable.img_photo_edit_watermark_7,
            R.drawable.img_photo_edit_watermark_8,
            R.drawable.img_photo_edit_watermark_9,
            R.drawable.img_photo_edit_watermark_10,
            R.drawable.img_photo_edit_watermark_11,
            R.drawable.img_photo_edit_watermark_12,
            R.drawable.img_photo_edit_watermark_13,
            R.drawable.img_photo_edit_watermark_14,
            R.drawable.img_photo_edit_watermark_15,
            R.drawable.img_photo_edit_watermark_16,
    };

    /**
     * Five thumbnails index-matched with filterImages and filterFileNames. Index i holds filter
     * i+1.
     */
    public static int[] filterIcons = {
            R.drawable.ic_photo_edit_filter_1,
            R.drawable.ic_photo_edit_filter_2,
            R.drawable.ic_photo_edit_filter_3,
            R.drawable.ic_photo_edit_filter_4,
            R.drawable.ic_photo_edit_filter_5,
    };

    /**
     * Full images in the same order as filterIcons.
     */
    public static int[] filterImages = {
            R.drawable.img_photo_edit_filter_1,
            R.drawable.img_photo_edit_filter_2,
            R.drawable.img_photo_edit_filter_3,
            R.drawable.img_photo_edit_filter_4,
            R.drawable.img_photo_edit_filter_5
    };

    /**
     * Each name is the matching filterImages drawable name plus ".webp". Index 0, for example, is
     * the file for img_photo_edit_filter_1. Keep the strings in step with the drawable order when
     * editing either.
     */
    public static String[] filterFileNames = {
            "img_photo_edit_filter_1.webp",
            "img_photo_edit_filter_2.webp",
            "img_photo_edit_filter_3.webp",
            "img_photo_edit_filter_4.webp",
            "img_photo_edit_filter_5.webp"
    };

    /**
     * Holds a single id, so it is not index-matched with the 90-entry stickerImages. Only index 0
     * is valid.
     */
    public static int[] stickerIcons = {
            R.drawable.ic_photo_edit_sticker_1,
    };

    /**
     * Ninety sticker ids in numeric order with no gaps, so index i is sticker i+1; index 89 is
     * sticker 90. The blank lines only split the list into groups of twenty.
     */
    public static int[] stickerImages = {
            R.drawable.img_photo_edit_sticker_1,
            R.drawable.img_photo_edit_sticker_2,
            R.drawable.img_photo_edit_sticker_3,
            R.drawable.img_photo_edit_sticker_4,
            R.drawable.img_photo_edit_sticker_5,
            R.drawable.img_photo_edit_sticker_6,
            R.drawable.img_photo_edit_sticker_7,
            R.drawable.img_photo_edit_sticker_8,
            R.drawable.img_photo_edit_sticker_9,
            R.drawable.img_photo_edit_sticker_10,
            R.drawable.img_photo_edit_sticker_11,
            R.drawable.img_photo_edit_sticker_12,
            R.drawable.img_photo_edit_sticker_13,
            R.drawable.img_photo_edit_sticker_14,
            R.drawable.img_photo_edit_sticker_15,
            R.drawable.img_photo_edit_sticker_16,
            R.drawable.img_photo_edit_sticker_17,
            R.drawable.img_photo_edit_sticker_18,
            R.drawable.img_photo_edit_sticker_19,
            R.drawable.img_photo_edit_sticker_20,

            R.drawable.img_photo_edit_sticker_21,
            R.drawable.img_photo_edit_sticker_22,
            R.drawable.img_photo_edit_sticker_23,
            R.drawable.img_photo_edit_sticker_24,
            R.drawable.img_photo_edit_sticker_25,
            R.drawable.img_photo_edit_sticker_26,
            R.drawable.img_photo_edit_sticker_27,
            R.drawable.img_photo_edit_sticker_28,
            R.drawable.img_photo_edit_sticker_29,
            R.drawable.img_photo_edit_sticker_30,
            R.drawable.img_photo_edit_sticker_31,
            R.drawable.img_photo_edit_sticker_32,
            R.drawable.img_photo_edit_sticker_33,
            R.drawable.img_photo_edit_sticker_34,
            R.drawable.img_photo_edit_sticker_35,
            R.drawable.img_photo_edit_sticker_36,
            R.drawable.img_photo_edit_sticker_37,
            R.drawable.img_photo_edit_sticker_38,
            R.drawable.img_photo_edit_sticker_39,
            R.drawable.img_photo_edit_sticker_40,

            R.drawable.img_photo_edit_sticker_41,
            R.drawable.img_photo_edit_sticker_42,
            R.drawable.img_photo_edit_sticker_43,
            R.drawable.img_photo_edit_sticker_44,
            R.drawable.img_photo_edit_sticker_45,
            R.drawable.img_photo_edit_sticker_46,
            R.drawable.img_photo_edit_sticker_47,
            R.drawable.img_photo_edit_sticker_48,
            R.drawable.img_photo_edit_sticker_49,
            R.drawable.img_photo_edit_sticker_50,
            R.drawable.img_photo_edit_sticker_51,
            R.drawable.img_photo_edit_sticker_52,
            R.drawable.img_photo_edit_sticker_53,
            R.drawable.img_photo_edit_sticker_54,
            R.drawable.img_photo_edit_sticker_55,
            R.drawable.img_photo_edit_sticker_56,
            R.drawable.img_photo_edit_sticker_57,
            R.drawable.img_photo_edit_sticker_58,
            R.drawable.img_photo_edit_sticker_59,
            R.drawable.img_photo_edit_sticker_60,

            R.drawable.img_photo_edit_sticker_61,
            R.drawable.img_photo_edit_sticker_62,
            R.drawable.img_photo_edit_sticker_63,
            R.drawable.img_photo_edit_sticker_64,
            R.drawable.img_photo_edit_sticker_65,
            R.drawable.img_photo_edit_sticker_66,
            R.drawable.img_photo_edit_sticker_67,
            R.drawable.img_photo_edit_sticker_68,
            R.drawable.img_photo_edit_sticker_69,
            R.drawable.img_photo_edit_sticker_70,
            R.drawable.img_photo_edit_sticker_71,
            R.drawable.img_photo_edit_sticker_72,
            R.drawable.img_photo_edit_sticker_73,
            R.drawable.img_photo_edit_sticker_74,
            R.drawable.img_photo_edit_sticker_75,
            R.drawable.img_photo_edit_sticker_76,
            R.drawable.img_photo_edit_sticker_77,
            R.drawable.img_photo_edit_sticker_78,
            R.drawable.img_photo_edit_sticker_79,
            R.drawable.img_photo_edit_sticker_80,

            R.drawable.img_photo_edit_sticker_81,
            R.drawable.img_photo_edit_sticker_82,
            R.drawable.img_photo_edit_sticker_83,
            R.drawable.img_photo_edit_sticker_84,
            R.drawable.img_photo_edit_sticker_85,
            R.drawable.img_photo_edit_sticker_86,
            R.drawable.img_photo_edit_sticker_87,
            R.drawable.img_photo_edit_sticker_88,
            R.drawable.img_photo_edit_sticker_89,
            R.drawable.img_photo_edit_sticker_90,
    };

    /**
     * Numbered from 0, so here the index equals the drawable suffix, unlike most arrays in this
     * class where index i holds item i+1.
     */
    public static int[] pipImages = {
            R.drawable.img_photo_edit_pip_0,
            R.drawable.img_photo_edit_pip_1
    };

    /**
     * Five template thumbnails index-matched with templateImages.
     */
    public static int[] templateIcons = {
            R.drawable.ic_photo_edit_template_1,
            R.drawable.ic_photo_edit_template_2,
            R.drawable.ic_photo_edit_template_3,
            R.drawable.ic_photo_edit_template_4,
            R.drawable.ic_photo_edit_template_5,
    };

    /**
     * Full template images in the same order as templateIcons.
     */
    public static int[] templateImages = {
            R.drawable.img_photo_edit_template_1,
            R.drawable.img_photo_edit_template_2,
            R.drawable.img_photo_edit_template_3,
            R.drawable.img_photo_edit_template_4,
            R.drawable.img_photo_edit_template_5
    };

    /**
     * Color strings in #AARRGGBB form, each with alpha FF, the layout that
     * android.graphics.Color.parseColor accepts.
     */
    public static String[] colorHexes = {
            "#FFFFFED4",
            "#FF44FBCA",
            "#FFB5E9BC",
            "#FFFFB718",
            "#FFFADA59"
    };

    /**
     * Six frame thumbnails index-matched with frameImages.
     */
    public static int[] frameIcons = {
            R.drawable.ic_photo_edit_frame_1,
            R.drawable.ic_photo_edit_frame_2,
            R.drawable.ic_photo_edit_frame_3,
            R.drawable.ic_photo_edit_frame_4,
            R.drawable.ic_photo_edit_frame_5,
            R.drawable.ic_photo_edit_frame_6,
    };

    /**
     * Full frame images in the same order as frameIcons.
     */
    public static int[] frameImages = {
            R.drawable.img_photo_edit_frame_1,
            R.drawable.img_photo_edit_frame_2,
            R.drawable.img_photo_edit_frame_3,
            R.drawable.img_photo_edit_frame_4,
            R.drawable.img_photo_edit_frame_5,
            R.drawable.img_photo_edit_frame_6
    };

    /**
     * Nine fusion thumbnails index-matched with fusionImages. Index i holds fg_(i+1).
     */
    public static final int[] fusionIcons = {
            R.drawable.ic_fusion_fg_1,
            R.drawable.ic_fusion_fg_2,
            R.drawable.ic_fusion_fg_3,
            R.drawable.ic_fusion_fg_4,
            R.drawable.ic_fusion_fg_5,
            R.drawable.ic_fusion_fg_6,
            R.drawable.ic_fusion_fg_7,
            R.drawable.ic_fusion_fg_8,
            R.drawable.ic_fusion_fg_9
    };
    /**
     * Full fusion images in the same order as fusionIcons.
     */
    public static final int[] fusionImages = {
            R.drawable.img_fusion_fg_1,
            R.drawable.img_fusion_fg_2,
            R.drawable.img_fusion_fg_3,
            R.drawable.img_fusion_fg_4,
            R.drawable.img_fusion_fg_5,
            R.drawable.img_fusion_fg_6,
            R.drawable.img_fusion_fg_7,
            R.drawable.img_fusion_fg_8,
            R.drawable.img_fusion_fg_9
    };
    /**
     * Thirty string ids index-matched with blendModeNames and blendModeLabels. Index 3, for
     * example, gives CGE_BLEND_MULTIPLY, "multiply " and 正片叠底. A mode added or moved here must be
     * added or moved at the same index in both other arrays.
     */
    public static int[] blendModeTitles = {
            R.string.CGE_BLEND_MIX,            //默认
            R.string.CGE_BLEND_DISSOLVE,       //消融
            R.string.CGE_BLEND_DARKEN,         //变黑
            R.string.CGE_BLEND_MULTIPLY,
            R.string.CGE_BLEND_COLORBURN,
            R.string.CGE_BLEND_LINEARBURN,
            R.string.CGE_BLEND_DARKER_COLOR,
            R.string.CGE_BLEND_LIGHTEN,
            R.string.CGE_BLEND_SCREEN,
            R.string.CGE_BLEND_COLORDODGE,
            R.string.CGE_BLEND_LINEARDODGE,
            R.string.CGE_BLEND_LIGHTERCOLOR,
            R.string.CGE_BLEND_OVERLAY,
            R.string.CGE_BLEND_SOFTLIGHT,
            R.string.CGE_BLEND_HARDLIGHT,
            R.string.CGE_BLEND_VIVIDLIGHT,
            R.string.CGE_BLEND_LINEARLIGHT,
            R.string.CGE_BLEND_PINLIGHT,
            R.string.CGE_BLEND_HARDMIX,
            R.string.CGE_BLEND_DIFFERENCE,
            R.string.CGE_BLEND_EXCLUDE,
            R.string.CGE_BLEND_SUBTRACT,       //减去
            R.string.CGE_BLEND_DIVIDE,         //划分
            R.string.CGE_BLEND_HUE,
            R.string.CGE_BLEND_SATURATION,     //饱和度
            R.string.CGE_BLEND_COLOR,          //颜色
            R.string.CGE_BLEND_LUMINOSITY,     //明度
            R.string.CGE_BLEND_ADD,            //相加
            R.string.CGE_BLEND_ADDREV,         //反向加
            R.string.CGE_BLEND_COLORBW,        //黑白
    };

    /**
     * Every entry ends with a trailing space. Joining an entry directly with the next token
     * already separates them, but an equals check against a bare word such as "mix" fails unless
     * the entry is trimmed first.
     */
    public static String[] blendModeNames = {
            "mix ",
            "dissolve ",
            "darken ",
            "multiply ",
            "colorburn ",
            "linearburn ",
            "darkercolor ",
            "lighten ",
            "screen ",
            "colordodge ",
            "lineardodge ",
            "lightercolor ",
            "overlay ",
            "softlight ",
            "hardlight ",
            "vividlight ",
            "linearlight ",
            "pinlight ",
            "hardmix ",
            "difference ",
            "exclude ",
            "subtract ",
            "divide ",
            "hue ",
            "saturation ",
            "color ",
            "luminosity ",
            "add ",
            "addrev ",
            "colorbw ",
    };
    /**
     * Chinese display labels in the same order as blendModeTitles. They are written in code, so
     * they stay the same whatever the device language.
     */
    public static String[] blendModeLabels = {
            "正常",     //默认
            "溶解",       //消融
            "变暗",         //变黑
            "正片叠底",          //正片叠底
            "颜色加深",
            "线性加深",
            "深色",
            "变亮",
            "滤色",
            "颜色减淡",
            "线性减淡",
            "浅色",
            "叠加",
            "柔光",
            "强光",
            "亮光",
            "线性光",
            "点光",
            "实色混合",
            "差值",
            "排除",
            "减去",         //减去
            "划分",           //划分
            "色相",
            "饱和度",     //饱和度
            "颜色",          //颜色
            "明度",     //明度
            "相加",            //相加
            "反向加",         //反向加
            "黑白",        //黑白
    };
    /**
     * Non-final and public, so the whole map can be swapped as well as edited. HashMap is
     * unsynchronized and keeps each Bitmap reachable until its key is removed.
     */
    public static Map<String, Bitmap> bitmapByKey = new HashMap<>();
    /**
     * The reference is final but the contents are mutable. A missing key reads as 0.
     */
    public static final SparseIntArray sparseCounts = new SparseIntArray();
    /**
     * Final reference to a mutable map. get returns null for an unknown key, not an empty list, so
     * callers must check before iterating.
     */
    public static final Map<String, List<GalleryImage>> galleryImagesByKey = new HashMap<>();
    /**
     * Values are boxed Integers. Reading a missing key into an int unboxes null and throws
     * NullPointerException, so use containsKey or getOrDefault.
     */
    public static final Map<String, Integer> imageCounts = new HashMap<>();

    /**
     * Seven sample drawables numbered 1 to 7, so index i holds sample i+1.
     */
    public static final int[] sampleImages = new int[]{
            R.drawable.img_sample_1,
            R.drawable.img_sample_2,
            R.drawable.img_sample_3,
            R.drawable.img_sample_4,
            R.drawable.img_sample_5,
            R.drawable.img_sample_6,
            R.drawable.img_sample_7
    };

    /**
     * Source-only marker annotation with no elements, so it leaves nothing in bytecode or for
     * reflection.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface STICKER_TYPE {
    }

    /**
     * Source-only marker annotation with no elements, like the other marker annotations in this
     * class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HELP_POS {
    }
}
