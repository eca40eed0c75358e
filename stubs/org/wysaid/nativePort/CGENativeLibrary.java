// Stand-in for the native OpenGL image-filter library org.wysaid (not served on Maven Central): holds
// the image-load callback the filter configs use and runs a config chain on a bitmap on the CPU.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /**
     * Asked for the images a config names (a LUT, a blend texture). loadImageOK is called once the
     * pixels have been copied, so the receiver may recycle the bitmap there.
     */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object callbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        callbackArg = arg;
    }

    /**
     * Loads a named image through the callback and returns an ARGB_8888 copy, or null.
     */
    static Bitmap loadImage(String name) {
        LoadImageCallback callback = loadImageCallback;
        if (callback == null || name == null) {
            return null;
        }
        Bitmap bmp = callback.loadImage(name, callbackArg);
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        Bitmap copy = bmp.copy(Bitmap.Config.ARGB_8888, false);
        callback.loadImageOK(bmp, callbackArg);
        return copy;
    }

    /**
     * Runs the config chain on a copy of the bitmap; every step's intensity is multiplied by
     * intensity (1 keeps the config's values). Returns the result, or null for an unusable input.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        if (bmp == null || bmp.isRecycled() || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return null;
        }
        CGEFilterChain chain = new CGEFilterChain(config);
        if (intensity != 1f) {
            for (int i = 0; i < chain.size(); i++) {
                chain.setIntensity(i, chain.getIntensity(i) * intensity);
            }
        }
        return chain.apply(bmp);
    }
}
