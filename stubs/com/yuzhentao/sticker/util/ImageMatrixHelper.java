// Stand-in for the yuzhentao sticker library (not served on Maven Central): a 3x3 matrix held as the
// nine values of android.graphics.Matrix, with its inverse, used to map view coordinates onto a bitmap.
package com.yuzhentao.sticker.util;

/**
 * A 3x3 matrix in the value order of {@link android.graphics.Matrix#getValues(float[])}.
 */
public class ImageMatrixHelper {

    private final float[] values;

    public ImageMatrixHelper(float[] values) {
        this.values = new float[9];
        System.arraycopy(values, 0, this.values, 0, 9);
    }

    /**
     * The inverse matrix; a singular matrix gives the identity.
     */
    public ImageMatrixHelper invert() {
        float[] m = values;
        double a = m[0], b = m[1], c = m[2];
        double d = m[3], e = m[4], f = m[5];
        double g = m[6], h = m[7], i = m[8];
        double det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        if (det == 0) {
            return new ImageMatrixHelper(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        }
        return new ImageMatrixHelper(new float[]{
                (float) ((e * i - f * h) / det), (float) ((c * h - b * i) / det), (float) ((b * f - c * e) / det),
                (float) ((f * g - d * i) / det), (float) ((a * i - c * g) / det), (float) ((c * d - a * f) / det),
                (float) ((d * h - e * g) / det), (float) ((b * g - a * h) / det), (float) ((a * e - b * d) / det)});
    }

    /**
     * A copy of the nine values.
     */
    public float[] getValues() {
        float[] copy = new float[9];
        System.arraycopy(values, 0, copy, 0, 9);
        return copy;
    }
}
