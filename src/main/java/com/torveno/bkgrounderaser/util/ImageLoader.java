/*
 * Configures and drives two image libraries. initFresco builds a Fresco pipeline config with a
 * bitmap memory cache of a quarter of the heap and two disk caches, and registers application
 * callbacks that clear Fresco's memory caches under memory pressure. The static load methods turn
 * a URL, file path or drawable id into a Uri for a SimpleDraweeView and do nothing until Fresco
 * has been initialized. The singleton's instance methods instead load into a plain ImageView
 * through Glide, with a cross-fade and full disk caching.
 */
package com.torveno.bkgrounderaser.util;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;

import java.util.Locale;
import timber.log.Timber;

public class ImageLoader {
    /**
     * maxMemory is the heap limit in bytes cast to int, and cacheSize is a quarter of it, so a 256
     * MB heap gives a 64 MB bitmap cache.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    private static final int cacheSize = maxMemory / 4;

    public static ImagePipelineConfig initFresco(Context context) {

        // The quarter-heap figure caps both the cache and its eviction queue by bytes, while entry
        // counts and single-entry size are left unlimited.
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                cacheSize,
                Integer.MAX_VALUE,
                cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        // The supplier returns the same params object on every call, so the limits are fixed once
        // initFresco runs.
        Supplier<MemoryCacheParams> supplier = () -> bitmapCacheParams;

        // Limits are in bytes: 100 MB normally, 60 MB on low disk space and 20 MB on very low; the
        // small-image cache sits in internal cache storage.
        DiskCacheConfig boldFileCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getCacheDir())
                .setBaseDirectoryName("FrescoCacheSmall")
                .setMaxCacheSize(104857600L)
                .setMaxCacheSizeOnLowDiskSpace(62914560L)
                .setMaxCacheSizeOnVeryLowDiskSpace(20971520L)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        // The main cache goes under getExternalCacheDir, which returns null when shared storage is
        // unavailable.
        DiskCacheConfig baseFileCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getExternalCacheDir())
                .setBaseDirectoryName("FrescoCacheDefault")
                .setMaxCacheSize(104857600L)
                .setMaxCacheSizeOnLowDiskSpace(62914560L)
                .setMaxCacheSizeOnVeryLowDiskSpace(20971520L)
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();


        // No-op trimmable registries keep Fresco from trimming by itself, leaving that to the
        // callbacks below; RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.RGB_565) //图片设置为占用内存更小的配置，更省内存
                .setBitmapMemoryCacheParamsSupplier(supplier)
                .setSmallImageDiskCacheConfig(boldFileCache)
                .setMainDiskCacheConfig(baseFileCache)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true);

        // Registered on the application context, so the callback lives as long as the process, and
        // each call to initFresco adds another one.
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_MODERATE and above count as background pressure, RUNNING_LOW and
                // RUNNING_CRITICAL as foreground pressure; other levels, such as RUNNING_MODERATE,
                // UI_HIDDEN and BACKGROUND, do nothing.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                    onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        && level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                onMemoryTrim(MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            }
        });//在内存紧张时采取的措施

        ImagePipelineConfig imagePipelineConfig = builder.build();
        return imagePipelineConfig;
    }

    private static void onMemoryTrim(MemoryTrimType trimType) {
        double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
        Timber.v("Fresco缓存%s", String.format(Locale.getDefault(), "onCreate suggestedTrimRatio : %f", suggestedTrimRatio));
        // Both trim types sent from the callbacks match one of these ratios, so every callback
        // reaching here clears all memory caches; the ratio itself only shows up in the log.
        if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
            ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
        }
    }

    private static void loadImageUri(SimpleDraweeView draweeView, Uri uri) {
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        // Animated images start playing as soon as they load.
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build());  // 加载图片
    }

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        Uri uri = Uri.parse(url);
        loadImageUri(draweeView, uri);
    }


    public static void loadFile(SimpleDraweeView draweeView, String filePath) {
        Uri uri = Uri.parse("file://" + filePath);
        loadImageUri(draweeView, uri);
    }

    public static void loadResource(SimpleDraweeView draweeView, @DrawableRes int drawableId) {
        Uri uri = Uri.parse("res:///" + drawableId);
        loadImageUri(draweeView, uri);
    }


    private ImageLoader() {
    }

    /**
     * The JVM initializes this holder only once, on the first getInstance call, so there is a
     * single instance.
     */
    private static class SingletonHolder {
        private static ImageLoader INSTANCE = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void displayImageResource(Context context, int imageResID, ImageView imageView) {
        // A resource id of zero or less, or a null view, is ignored.
        if (imageResID > 0 && imageView != null) {
            Glide.with(context)
                    .load(imageResID)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(imageView);

        }

    }

    public void displayImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        // DiskCacheStrategy.ALL stores both the original data and the transformed result.
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
