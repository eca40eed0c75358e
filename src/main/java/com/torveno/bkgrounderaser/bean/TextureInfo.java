package com.torveno.bkgrounderaser.bean;

/**
 * The texture image file a filter entry uses.
 */
public class TextureInfo {
    private String textureFileName;

    public String getTextureFileName() {
        return textureFileName;
    }

    public void setTextureFileName(String textureFileName) {
        this.textureFileName = textureFileName;
    }
}
