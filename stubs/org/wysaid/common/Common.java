// Stand-in for the texture helper of the native OpenGL image-filter library org.wysaid (not served on
// Maven Central): there is no GL here, so a texture id is a key to a copy of the bitmap held in a table.
package org.wysaid.common;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * Texture table. Ids start at 1; 0 means "no texture", as in GL.
 */
public class Common {

    private static final SparseArray<Bitmap> TEXTURES = new SparseArray<>();
    private static int nextId = 1;

    /**
     * Stores a copy of the bitmap (the caller may recycle its own) and returns its id, or 0 for an
     * unusable bitmap. The filter and wrap modes are GL sampling options and have no effect here.
     */
    public static synchronized int genNormalTextureID(Bitmap bmp, int minMagFilter, int wrap) {
        Bitmap copy = copyOf(bmp);
        if (copy == null) {
            return 0;
        }
        int id = nextId++;
        TEXTURES.put(id, copy);
        return id;
    }

    /**
     * Replaces the pixels held under an existing id with a copy of the bitmap.
     */
    public static synchronized void updateTextureID(int texID, Bitmap bmp, int minMagFilter, int wrap) {
        Bitmap copy = copyOf(bmp);
        if (texID <= 0 || copy == null) {
            return;
        }
        TEXTURES.put(texID, copy);
    }

    /**
     * Drops the bitmap held under the id.
     */
    public static synchronized void deleteTextureID(int texID) {
        TEXTURES.remove(texID);
    }

    /**
     * The bitmap held under the id, or null.
     */
    public static synchronized Bitmap getTexture(int texID) {
        return TEXTURES.get(texID);
    }

    private static Bitmap copyOf(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled() || bmp.getWidth() <= 0 || bmp.getHeight() <= 0) {
            return null;
        }
        return bmp.copy(Bitmap.Config.ARGB_8888, false);
    }
}
