// Stand-in for the yuzhentao sticker library (not served on Maven Central): one sticker of a
// StickerView, its bitmap and the matrix that places it in the view.
package com.yuzhentao.sticker.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class StickerBitmap {

    public Bitmap bitmap;
    /** Maps the bitmap's pixels to view pixels: position, scale and rotation. */
    public Matrix matrix;

    public StickerBitmap(Bitmap bitmap, Matrix matrix) {
        this.bitmap = bitmap;
        this.matrix = matrix;
    }
}
