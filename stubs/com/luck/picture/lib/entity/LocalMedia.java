// Stand-in for PictureSelector (not served on Maven Central): one picked picture.
package com.luck.picture.lib.entity;

/**
 * A picked file: its path, or its content URI as text when the platform picker did not hand out a
 * file. The platform picker does not compress, so the compressed path is the picked file itself.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return path;
    }
}
