// Stand-in for the image handler of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): holds the source image, the parsed config and the rendered result, on the CPU.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGEImageHandler {

    private Bitmap source;
    private Bitmap result;
    private CGEFilterChain chain = new CGEFilterChain(null);
    private boolean dirty;

    /**
     * Keeps a copy of the bitmap as the source; the filters stay.
     */
    public synchronized void setImage(Bitmap bmp) {
        source = bmp == null || bmp.isRecycled() ? null : bmp.copy(Bitmap.Config.ARGB_8888, false);
        dirty = true;
    }

    public synchronized void setFilterWithConfig(String config) {
        chain = new CGEFilterChain(config);
        dirty = true;
    }

    public synchronized void setFilterIntensityAtIndex(float intensity, int index) {
        chain.setIntensity(index, intensity);
        dirty = true;
    }

    /**
     * Puts the source back as the current image, unfiltered.
     */
    public synchronized void revertImage() {
        result = source;
        dirty = false;
    }

    /**
     * Renders the config chain on the source into the current image.
     */
    public synchronized void processFilters() {
        result = source == null ? null : chain.apply(source);
        dirty = false;
    }

    /**
     * The current image, rendered first when the source, config or an intensity changed since.
     */
    public synchronized Bitmap getResultBitmap() {
        if (dirty) {
            processFilters();
        }
        return result;
    }

    /**
     * Drops the filters, keeping the image.
     */
    public synchronized void clearFilters() {
        chain = new CGEFilterChain(null);
        dirty = true;
    }

    /**
     * Drops image, result and filters.
     */
    public synchronized void release() {
        source = null;
        result = null;
        chain = new CGEFilterChain(null);
        dirty = false;
    }
}
