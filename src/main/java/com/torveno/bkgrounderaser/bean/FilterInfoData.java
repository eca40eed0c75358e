/*
 * Holds one parsed filter: the properties and texture names that
 * BlendParseByXMl.getFilterDataByXml fills in, the TextureInfo objects callers attach through
 * setters, and the raw command string in FilterData. getUsedFiterData produces the final string by
 * replacing each #{...} placeholder through GetString, which looks up texture file names in
 * TextureInfo1 to TextureInfo4 and substitutes fixed blur text. The TextureInfo objects have to be
 * set before getUsedFiterData is called, or their placeholders resolve to an empty string.
 */
package com.torveno.bkgrounderaser.bean;

/**
 * Plain mutable holder with no synchronization; the field defaults below are what a result keeps
 * when the XML lacks the matching tag.
 */
public class FilterInfoData {

    private String Property_Name = "";
    /**
     * Width and Height stay 0 until their tags are parsed; the parser divides by them for
     * Filter_TransformPos.
     */
    private int Property_Width = 0;
    private int Property_Height = 0;
    private int Property_ClientVersion = 0;
    private int Property_MaximumInput = 0;

    private int Property_Direction = 0;
    private boolean Property_NeedFaceInfo = false;
    /**
     * Defaults to true, unlike NeedFaceInfo, so a missing SupportRealtimePreview tag leaves it
     * true.
     */
    private boolean Property_SupportRealtimePreview = true;


    /**
     * Texture names from the FUNNY_TEXTURE_INDEX_n tags; GetString does not read them and uses the
     * TextureInfo fields instead.
     */
    private String FUNNY_TEXTURE_INDEX_1_Name = "";
    private String FUNNY_TEXTURE_INDEX_2_Name = "";
    private String FUNNY_TEXTURE_INDEX_3_Name = "";
    private String FUNNY_TEXTURE_INDEX_4_Name = "";

    /**
     * Not filled by the parser; null until set, and a null entry makes its BlendTextureID
     * placeholder resolve to an empty string.
     */
    private TextureInfo TextureInfo1;//FUNNY_TEXTURE_INDEX_1
    private TextureInfo TextureInfo2;
    private TextureInfo TextureInfo3;
    private TextureInfo TextureInfo4;


    /**
     * Command string with space-separated tokens and unresolved #{...} placeholders, as built by
     * the parser.
     */
    private String FilterData = "";

    public String getProperty_Name() {
        return Property_Name;
    }

    public void setProperty_Name(String property_Name) {
        Property_Name = property_Name;
    }

    public int getProperty_Width() {
        return Property_Width;
    }

    public void setProperty_Width(int property_Width) {
        Property_Width = property_Width;
    }

    public int getProperty_Height() {
        return Property_Height;
    }

    public void setProperty_Height(int property_Height) {
        Property_Height = property_Height;
    }

    public int getProperty_ClientVersion() {
        return Property_ClientVersion;
    }

    public void setProperty_ClientVersion(int property_ClientVersion) {
        Property_ClientVersion = property_ClientVersion;
    }

    public int getProperty_MaximumInput() {
        return Property_MaximumInput;
    }

    public void setProperty_MaximumInput(int property_MaximumInput) {
        Property_MaximumInput = property_MaximumInput;
    }

    public int getProperty_Direction() {
        return Property_Direction;
    }

    public void setProperty_Direction(int property_Direction) {
        Property_Direction = property_Direction;
    }

    public boolean isProperty_NeedFaceInfo() {
        return Property_NeedFaceInfo;
    }

    public void setProperty_NeedFaceInfo(boolean property_NeedFaceInfo) {
        Property_NeedFaceInfo = property_NeedFaceInfo;
    }

    public boolean isProperty_SupportRealtimePreview() {
        return Property_SupportRealtimePreview;
    }

    public void setProperty_SupportRealtimePreview(boolean property_SupportRealtimePreview) {
        Property_SupportRealtimePreview = property_SupportRealtimePreview;
    }

    public String getFUNNY_TEXTURE_INDEX_1_Name() {
        return FUNNY_TEXTURE_INDEX_1_Name;
    }

    public void setFUNNY_TEXTURE_INDEX_1_Name(String FUNNY_TEXTURE_INDEX_1_Name) {
        this.FUNNY_TEXTURE_INDEX_1_Name = FUNNY_TEXTURE_INDEX_1_Name;
    }

    public String getFUNNY_TEXTURE_INDEX_2_Name() {
        return FUNNY_TEXTURE_INDEX_2_Name;
    }

    public void setFUNNY_TEXTURE_INDEX_2_Name(String FUNNY_TEXTURE_INDEX_2_Name) {
        this.FUNNY_TEXTURE_INDEX_2_Name = FUNNY_TEXTURE_INDEX_2_Name;
    }

    public String getFUNNY_TEXTURE_INDEX_3_Name() {
        return FUNNY_TEXTURE_INDEX_3_Name;
    }

    public void setFUNNY_TEXTURE_INDEX_3_Name(String FUNNY_TEXTURE_INDEX_3_Name) {
        this.FUNNY_TEXTURE_INDEX_3_Name = FUNNY_TEXTURE_INDEX_3_Name;
    }

    public String getFUNNY_TEXTURE_INDEX_4_Name() {
        return FUNNY_TEXTURE_INDEX_4_Name;
    }

    public void setFUNNY_TEXTURE_INDEX_4_Name(String FUNNY_TEXTURE_INDEX_4_Name) {
        this.FUNNY_TEXTURE_INDEX_4_Name = FUNNY_TEXTURE_INDEX_4_Name;
    }

    public TextureInfo getTextureInfo1() {
        return TextureInfo1;
    }

    public void setTextureInfo1(TextureInfo textureInfo1) {
        TextureInfo1 = textureInfo1;
    }

    public TextureInfo getTextureInfo2() {
        return TextureInfo2;
    }

    public void setTextureInfo2(TextureInfo textureInfo2) {
        TextureInfo2 = textureInfo2;
    }

    public TextureInfo getTextureInfo3() {
        return TextureInfo3;
    }

    public void setTextureInfo3(TextureInfo textureInfo3) {
        TextureInfo3 = textureInfo3;
    }

    public TextureInfo getTextureInfo4() {
        return TextureInfo4;
    }

    public void setTextureInfo4(TextureInfo textureInfo4) {
        TextureInfo4 = textureInfo4;
    }

    public String getFilterData() {
        return FilterData;
    }

    public void setFilterData(String filterData) {
        FilterData = filterData;
    }


    /**
     * Replaces each #{...} with GetString's result. The check is Start >= 0, so a placeholder at
     * index 0, including one directly after a replaced placeholder, is replaced as well.
     */
    public String getUsedFiterData() {

        String filterdata = FilterData;
        String resultData = "";
        while (true) {
            // E.g. " @blur X #{BlurLevelData:5}  " becomes " @blur X " + " 2  0.6 " + "  ".
            int Start = filterdata.indexOf("#{");
            if (Start >= 0) {
                resultData += filterdata.substring(0, Start);
                // End is the first '}' anywhere in the remaining text, so the first '}' after the
                // prior placeholder must be the one closing this placeholder.
                int End = filterdata.indexOf("}");
                if (End > 0) {
                    String Result = GetString(filterdata.substring(Start + 2, End));
                    resultData += Result;
                    filterdata = filterdata.substring(End + 1);
                } else {
                    // No closing '}', or one at index 0: only the "#{" is dropped and scanning
                    // goes on after it, keeping the text that follows.
                    filterdata = filterdata.substring(Start + 2);
                }
            } else {
                resultData += filterdata;
                break;
            }
        }
        return resultData;
    }

    /**
     * Resolves one placeholder body, given without "#{" and "}"; a body matching no rule below
     * resolves to an empty string.
     */
    private String GetString(String string) {
        if (string == null || string.isEmpty()) {
            return "";
        }
        string = string.trim();
        if (string == null || string.isEmpty()) {
            // Whitespace-only bodies become one space rather than nothing.
            return " ";
        }
        if (string.startsWith("BlendTextureID")) {
            // Needs exactly one ':'; "BlendTextureID" alone or with a second ':' gives an empty
            // string.
            String[] split = string.split(":");
            if (split.length != 2) {
                return "";
            }
            String textureName = split[1].trim();
            // The name is matched against the four FUNNY_TEXTURE_INDEX constants; a match whose
            // TextureInfo is null, or no match, falls through and ends with an empty string.
            if (textureName.equals(BlendParseByXMl.XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_1) && TextureInfo1 != null) {
                return " " + TextureInfo1.getTextureFileName() + " ";
            } else if (textureName.equals(BlendParseByXMl.XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_2) && TextureInfo2 != null) {
                return " " + TextureInfo2.getTextureFileName() + " ";
            } else if (textureName.equals(BlendParseByXMl.XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_3) && TextureInfo3 != null) {
                return " " + TextureInfo3.getTextureFileName() + " ";
            } else if (textureName.equals(BlendParseByXMl.XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_4) && TextureInfo4 != null) {
                return " " + TextureInfo4.getTextureFileName() + " ";
            }

        }
        // The level after the colon is ignored: every BlurLevelData placeholder becomes the same
        // fixed text.
        if (string.startsWith("BlurLevelData")) {
            return " 2  0.6 ";
        }
        return "";
    }
}
