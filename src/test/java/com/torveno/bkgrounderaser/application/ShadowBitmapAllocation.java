package com.torveno.bkgrounderaser.application;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * RenderScript's allocations, which are the host's part (RenderScript's native part can't load
 * here): one made from a bitmap holds a copy of its pixels, a script writes its result into
 * {@link #pixels}, and copyTo draws them into a bitmap.
 */
@Implements(Allocation.class)
public class ShadowBitmapAllocation {

    Bitmap pixels;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, bitmap);
        ((ShadowBitmapAllocation) Shadow.extract(allocation)).pixels = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        return allocation;
    }

    @Implementation
    protected void copyTo(Bitmap bitmap) {
        int[] argb = new int[pixels.getWidth() * pixels.getHeight()];
        pixels.getPixels(argb, 0, pixels.getWidth(), 0, 0, pixels.getWidth(), pixels.getHeight());
        bitmap.setPixels(argb, 0, pixels.getWidth(), 0, 0, pixels.getWidth(), pixels.getHeight());
    }

    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap bitmap);
    }
}
