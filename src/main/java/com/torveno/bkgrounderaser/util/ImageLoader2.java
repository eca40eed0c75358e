package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torveno.bkgrounderaser.glide.GlideRequests;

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
            GlideRequests.a(context)
                    .b(imageResID)
                    .b(com.bumptech.glide.load.c.c.c_2.c())
                    .a(com.bumptech.glide.load.engine.i.a)
                    .a(imageView);

        }

    }

    public void displayImage(Context context, String url, ImageView imageView) {
        // A null or empty URL, or a null view, is skipped silently.
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        GlideRequests.a(context)
                .b(url)
                .b(com.bumptech.glide.load.c.c.c_2.c())
                .a(com.bumptech.glide.load.engine.i.a)
                .a(imageView);
    }
}
