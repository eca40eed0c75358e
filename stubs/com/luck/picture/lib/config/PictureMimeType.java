// Stand-in for PictureSelector (not served on Maven Central): the kinds of media a picker can be
// opened for.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    /**
     * The platform MIME filter for a media kind.
     */
    public static String toMimeFilter(int mimeType) {
        return mimeType == ofImage() ? "image/*" : "*/*";
    }
}
