package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.DrawableRes;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Locale;

public class ImageLoader {
    /**
     * Computed once at class load. Example: a 256 MB heap limit gives a cacheSize of 64 MB.
     */
    private static final int maxMemory = (int) Runtime.getRuntime().maxMemory();
    private static final int cacheSize = maxMemory / 4;

    public static com.facebook.imagepipeline.core.h initFresco(Context context) {

        com.facebook.imagepipeline.c.q bitmapCacheParams = new com.facebook.imagepipeline.c.q(
                cacheSize,
                Integer.MAX_VALUE,
                cacheSize,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE);

        // Returns the same params object on every call, so the values stay fixed after init.
        com.facebook.common.internal.k supplier = () -> bitmapCacheParams;

        // There are two disk caches, one under the internal cache folder and one under the
        // external cache folder, each with its own subfolder name.
        com.facebook.cache.disk.b_2 boldFileCache = com.facebook.cache.disk.b_2.a(context)
                .a(context.getCacheDir())
                .a("FrescoCacheSmall")
                .a(104857600L)
                .b(62914560L)
                .c(20971520L)
                .a(com.facebook.common.a.c_2.a())
                .a();

        com.facebook.cache.disk.b_2 baseFileCache = com.facebook.cache.disk.b_2.a(context)
                .a(context.getExternalCacheDir())
                .a("FrescoCacheDefault")
                .a(104857600L)
                .b(62914560L)
                .c(20971520L)
                .a(com.facebook.common.a.c_2.a())
                .a();


        com.facebook.imagepipeline.core.h.a_2 builder = com.facebook.imagepipeline.core.h.a(context)
                .a(Bitmap.Config.RGB_565) //图片设置为占用内存更小的配置，更省内存
                .a(supplier)
                .b(boldFileCache)
                .a(baseFileCache)
                .a(com.facebook.common.memory.e.a())
                .b(true)
                .a(true);

        com.facebook.common.memory.e.a().a(trimType -> onMemoryTrim(trimType));//在内存紧张时采取的措施

        com.facebook.imagepipeline.core.h imagePipelineConfig = builder.a();
        return imagePipelineConfig;
    }

    private static void onMemoryTrim(com.facebook.common.memory.b_2 trimType) {
        double suggestedTrimRatio = trimType.a();
        c.a.a_2.a("Fresco缓存%s", String.format(Locale.getDefault(), "onCreate suggestedTrimRatio : %f", suggestedTrimRatio));
        // Ratios are compared with ==, so any trim type that shares one of these three ratios also
        // triggers the call below. Every other ratio is only logged.
        if (com.facebook.common.memory.b_2.OnCloseToDalvikHeapLimit.a() == suggestedTrimRatio
                || com.facebook.common.memory.b_2.OnSystemLowMemoryWhileAppInBackground.a() == suggestedTrimRatio
                || com.facebook.common.memory.b_2.OnSystemLowMemoryWhileAppInForeground.a() == suggestedTrimRatio) {
            com.facebook.imagepipeline.core.j.a().h().a();
        }
    }

    private static void loadImageUri(SimpleDraweeView draweeView, Uri uri) {
        // When this check fails, this returns without touching the view, so the previous image
        // stays.
        if (!com.facebook.drawee.backends.pipeline.c_2.b()) {
            return;
        }
        draweeView.setController(com.facebook.drawee.backends.pipeline.c_2.a()
                .a(uri)
                .a(true)
                .i());  // 加载图片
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


}
