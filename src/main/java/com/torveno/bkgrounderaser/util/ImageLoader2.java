package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader2 {

    private ImageLoader2() {
    }

    /**
     * The holder is loaded only on the first getInstance call. JVM class initialisation makes that
     * lazy creation thread-safe.
     */
    private static class SingletonHolder {
        private static ImageLoader2 INSTANCE = new ImageLoader2();
    }

    public static ImageLoader2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void displayImageResource(Context context, int imageResID, ImageView imageView) {
        // An id of zero or below, or a null view, is ignored without any request.
        if (imageResID > 0 && imageView != null) {
            Glide.with(context)
                    .load(imageResID)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(imageView);

        }

    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // A null or empty URL, or a null view, is skipped silently.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(imageView);
    }
}
