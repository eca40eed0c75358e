package com.torveno.bkgrounderaser.application;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.wysaid.nativePort.CGEFilterChain;

/**
 * RenderScript's intrinsic blur, which is the host's part (RenderScript's native part can't load
 * here): forEach hands the input allocation's pixels to the filter stand-in's blur. Its three box
 * passes of radius r come close to RenderScript's Gaussian of sigma 0.4 * radius + 0.6 when
 * r (r + 1) is sigma squared.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowBlurScript {

    private Allocation input;

    private float radius = 5f;

    @Implementation
    protected void setInput(Allocation ain) {
        input = ain;
    }

    @Implementation
    protected void setRadius(float radius) {
        this.radius = radius;
    }

    @Implementation
    protected void forEach(Allocation aout) {
        Bitmap in = ((ShadowBitmapAllocation) Shadow.extract(input)).pixels;
        int w = in.getWidth();
        int h = in.getHeight();
        int[] argb = new int[w * h];
        in.getPixels(argb, 0, w, 0, 0, w, h);
        CGEFilterChain.blur(argb, w, h, Math.round(0.4f * radius + 0.1f));
        ((ShadowBitmapAllocation) Shadow.extract(aout)).pixels = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
    }
}
