package com.torveno.bkgrounderaser.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import java.security.MessageDigest;

public class CornerTransform extends com.bumptech.glide.load.c.a.e {
    /**
     * This is static, so the radius of the most recently constructed instance applies to every
     * instance.
     */
    private static float radius = 0f;

    public CornerTransform( float dp) {
        // Converts dp to pixels with the system density: 8 dp at density 3.0 gives 24 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }


    @Override
    protected Bitmap a(@NonNull com.bumptech.glide.load.engine.a.e pool, @NonNull
            Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = com.bumptech.glide.load.c.a.u.a(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, bitmap);
    }

    private static Bitmap roundCorners(com.bumptech.glide.load.engine.a.e pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded rect can be
        // transparent.
        Bitmap result = pool.a(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // 创建着色器
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader
                .TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rect matches the source size, so the CLAMP shader maps the source 1:1 with no
        // scaling.
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        // 先画圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;

    }

    @Override
    public void a(MessageDigest messageDigest) {

    }


}
