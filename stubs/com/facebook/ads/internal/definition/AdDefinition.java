// Stand-in for an Audience Network internal type the bundled SDK files reference (not served):
// the definition of a banner: content type and size.
package com.facebook.ads.internal.definition;

/**
 * Content type and size of an ad.
 */
public class AdDefinition {
    private final int contentType;
    private final int width;
    private final int height;

    public AdDefinition(int contentType, int width, int height) {
        this.contentType = contentType;
        this.width = width;
        this.height = height;
    }

    public int getContentType() {
        return contentType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
