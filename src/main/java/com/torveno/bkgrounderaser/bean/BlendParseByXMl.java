/*
 * Turns an XML filter description into a FilterInfoData: getFilterDataByXml walks the stream with
 * a pull parser, copies property and texture-name tags into the result and builds one command
 * string in document order. Each Operate tag's type attribute appends a token from
 * GetFilterByFilter and is remembered, so the next OperatingParam text becomes that filter's
 * arguments through GetFilterCongif, which splits key=value pairs with getKepValueMap. Width and
 * Height read so far feed the position math, so they must come before an OperatingParam that needs
 * them. Texture references stay as #{...} placeholders for FilterInfoData to resolve.
 */
package com.torveno.bkgrounderaser.bean;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * All parse state lives in locals of getFilterDataByXml, so nothing carries over from one call to
 * the next.
 */
public class BlendParseByXMl {


    /**
     * Accepted values of an Operate tag's type attribute; GetFilterByFilter and GetFilterCongif
     * both switch on them, so a new type needs a case in each.
     */
    static final String Xml_Parse_Operate_Type_Filter_KeepSelf = "Filter_KeepSelf";
    static final String Xml_Parse_Operate_Type_Filter_Custom_String = "Filter_Custom_String";
    static final String Xml_Parse_Operate_Type_Filter_SwapKeep = "Filter_SwapKeep";
    static final String Xml_Parse_Operate_Type_Filter_Blur = "Filter_Blur";
    static final String Xml_Parse_Operate_Type_Filter_TransformPos = "Filter_TransformPos";//位置调整
    static final String Xml_Parse_Operate_Type_Filter_Keepblend = "Filter_Keepblend";//混合(合成)
    static final String Xml_Parse_Operate_Type_Filter_BlendAlpha = "Filter_BlendAlpha";//高级混合
    static final String Xml_Parse_Operate_Type_Filter_Blend = "Filter_Blend"; //高级混合
    static final String Xml_Parse_Operate_Type_Filter_Adjust = "Filter_Adjust";

    /**
     * Element names matched against each START_TAG name; String switch matching is exact and
     * case-sensitive, and any other element is skipped.
     */
    static final String XMl_Parse_Operate = "Operate";
    static final String XMl_Parse_Property_Name = "Name";
    static final String XMl_Parse_Property_Width = "Width";
    static final String XMl_Parse_Property_Height = "Height";
    static final String XMl_Parse_Property_ClientVersion = "ClientVersion";
    static final String XMl_Parse_Property_MaximumInput = "MaximumInput";
    static final String XMl_Parse_Property_Direction = "Direction";
    static final String XMl_Parse_Property_NeedFaceInfo = "NeedFaceInfo";
    static final String XMl_Parse_Property_SupportRealtimePreview = "SupportRealtimePreview";
    static final String XMl_Parse_Step = "Step";
    static final String XMl_Parse_OperatingParam = "OperatingParam";
    /**
     * FilterInfoData.GetString compares BlendTextureID placeholder names with these, so they also
     * serve as the texture references written in OperatingParam.
     */
    static final String XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_1 = "FUNNY_TEXTURE_INDEX_1";
    static final String XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_2 = "FUNNY_TEXTURE_INDEX_2";
    static final String XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_3 = "FUNNY_TEXTURE_INDEX_3";
    static final String XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_4 = "FUNNY_TEXTURE_INDEX_4";
    static final String XMl_Parse_Type = "type";


    /**
     * Keys looked up in the map getKepValueMap builds from OperatingParam text; a missing key
     * gives null from the map.
     */
    static final String Xml_parse_Filter_TransformPos_OP_Pos = "Pos";
    static final String Xml_parse_Filter_Blur_OP_BlurType = "BlurType";
    static final String Xml_parse_Filter_Blur_OP_BlendTarget = "BlendTarget";
    static final String Xml_parse_Filter_Blur_OP_BlendTargetType = "BlendTargetType";
    /**
     * Only when BlendTargetType equals this exactly does the blend target become a
     * #{BlendTextureID:...} placeholder instead of a literal value.
     */
    static final String Xml_parse_Filter_Blur_OP_BlendTargetType_TextureResource = "TextureResource";
    static final String Xml_parse_Filter_Intensity = "Intensity";
    static final String Xml_parse_Filter_Blend_OP_BlendType = "BlendType";
    static final String Xml_parse_Filter_Blend_OP_RGBA = "BlendRGBA";

    public static final String XMl_Name = "make.xml";


    /**
     * Reads the stream to END_DOCUMENT and returns one filled FilterInfoData; the stream is not
     * closed here, and malformed XML or a non-integer numeric property makes the whole call throw.
     */
    public FilterInfoData getFilterDataByXml(InputStream xml) throws Exception {
        XmlPullParser pullParser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
        pullParser.setInput(xml, "UTF-8"); // 设置输入流 并指明编码方式

        int eventType = pullParser.getEventType();

        // Accumulates tokens and arguments in document order and becomes the result's FilterData.
        String filterData = "";

        FilterInfoData filterInfoData = new FilterInfoData();
        // Type of the latest Operate seen; it stays set across later tags, so an OperatingParam is
        // read against the nearest preceding Operate, and one placed before any Operate gets the
        // empty type and adds only " ".
        String filterType = "";
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String nodeName = null;
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    // Set to a single space here, so a document with no Operate tags still yields
                    // " " rather than an empty string.
                    filterData = " ";
                    break;
                }
                case XmlPullParser.START_TAG: {
                    nodeName = pullParser.getName();
                    switch (nodeName) {
                        case XMl_Parse_Operate:
                            // Scans every attribute; when type appears, its token is appended at
                            // that point of the string.
                            int attrIndex = 0;
                            String attr = "";
                            for (; attrIndex < pullParser.getAttributeCount(); attrIndex++) {
                                attr = pullParser.getAttributeName(attrIndex);
                                switch (attr) {
                                    case XMl_Parse_Type:
                                        filterType = pullParser.getAttributeValue(attrIndex);
                                        String GetFilterByFilter = GetFilterByFilter(filterType);
                                        filterData += GetFilterByFilter;
                                        break;
                                }
                            }
                            break;
                        case XMl_Parse_Property_Name:
                            filterInfoData.setProperty_Name(pullParser.nextText());
                            break;

                        case XMl_Parse_Property_Width:
                            // nextText reads the element's text and leaves the parser on its
                            // END_TAG; Integer.parseInt throws NumberFormatException for empty
                            // text, surrounding whitespace or non-integer text.
                            filterInfoData.setProperty_Width(Integer.parseInt(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_Height:
                            filterInfoData.setProperty_Height(Integer.parseInt(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_ClientVersion:
                            filterInfoData.setProperty_ClientVersion(Integer.parseInt(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_MaximumInput:
                            filterInfoData.setProperty_MaximumInput(Integer.parseInt(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_Direction:
                            filterInfoData.setProperty_Direction(Integer.parseInt(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_NeedFaceInfo:
                            // Boolean.parseBoolean never throws: only "true" in any letter case
                            // gives true, anything else gives false.
                            filterInfoData.setProperty_NeedFaceInfo(Boolean.parseBoolean(pullParser.nextText()));
                            break;

                        case XMl_Parse_Property_SupportRealtimePreview:
                            filterInfoData.setProperty_SupportRealtimePreview(Boolean.parseBoolean(pullParser.nextText()));
                            break;

                        case XMl_Parse_OperatingParam:
                            // Uses the Width and Height read so far, so for Filter_TransformPos
                            // those tags must come first; with their default of 0 the float
                            // divisions give infinite or NaN values.
                            String configContent = pullParser.nextText();
                            String filterConfig = GetFilterCongif(filterType, configContent, filterInfoData.getProperty_Width(), filterInfoData.getProperty_Height());
                            filterData += filterConfig;
                            break;
                        // Only the names are stored here; the matching TextureInfo objects are not
                        // created by this parser.
                        case XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_1:
                            filterInfoData.setFUNNY_TEXTURE_INDEX_1_Name(pullParser.nextText());
                            break;
                        case XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_2:
                            filterInfoData.setFUNNY_TEXTURE_INDEX_2_Name(pullParser.nextText());
                            break;
                        case XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_3:
                            filterInfoData.setFUNNY_TEXTURE_INDEX_3_Name(pullParser.nextText());
                            break;
                        case XMl_Parse_TextureResource_FUNNY_TEXTURE_INDEX_4:
                            filterInfoData.setFUNNY_TEXTURE_INDEX_4_Name(pullParser.nextText());
                            break;

                    }

                    break;
                }

            }
            // Elements consumed by nextText are already past their END_TAG, so the loop resumes
            // after them.
            eventType = pullParser.next();
        }
        // The stored string still holds #{...} placeholders; FilterInfoData.getUsedFiterData
        // resolves them later.
        filterInfoData.setFilterData(filterData);
        return filterInfoData;
    }

    /**
     * Maps an operate type to the token that opens its step, padded with spaces so tokens and
     * arguments stay apart; an unknown type yields a single space.
     */
    private String GetFilterByFilter(String Type) {
        switch (Type) {

            case Xml_Parse_Operate_Type_Filter_Custom_String:
                // No trailing space: the trimmed custom text from OperatingParam follows the @
                // directly, so " @" plus "abc" gives " @abc".
                return " @";
            case Xml_Parse_Operate_Type_Filter_KeepSelf:
                return " @keepself ";
            case Xml_Parse_Operate_Type_Filter_SwapKeep:
                return " @swapKeep ";
            case Xml_Parse_Operate_Type_Filter_Blur:
                return " @blur ";
            case Xml_Parse_Operate_Type_Filter_TransformPos:
                return " @transformPos ";
            case Xml_Parse_Operate_Type_Filter_Keepblend:
                return " @keepblend ";
            case Xml_Parse_Operate_Type_Filter_BlendAlpha:
                return " @blendAlpha ";
            case Xml_Parse_Operate_Type_Filter_Blend:
                return " @blend ";
            case Xml_Parse_Operate_Type_Filter_Adjust:
                return " @adjust ";
        }
        return " ";
    }

    /**
     * Builds the argument text for one OperatingParam; each handled type gets one extra trailing
     * space, while Filter_Adjust and any type without a case here give just " ".
     */
    private String GetFilterCongif(String Type, String config, int Width, int Height) {
        Log.i("libCGE_java_ZDJ", "GetFilterCongif Type =" + Type);
        String value = "";
        switch (Type) {
            case Xml_Parse_Operate_Type_Filter_SwapKeep:
            case Xml_Parse_Operate_Type_Filter_KeepSelf:
                // These steps take no arguments, so only spacing is emitted.
                value = " ";
                break;
            case Xml_Parse_Operate_Type_Filter_Custom_String:
                value = config.trim();
                break;
            case Xml_Parse_Operate_Type_Filter_Blur:
                Map<String, String> kepValueMap = getKepValueMap(config);
                // Intensity is wrapped in a BlurLevelData placeholder; FilterInfoData.GetString
                // replaces the whole placeholder with fixed text and does not read that intensity.
                value = " " + kepValueMap.get(Xml_parse_Filter_Blur_OP_BlurType) + " #{BlurLevelData:" + kepValueMap.get(Xml_parse_Filter_Intensity) + "} ";
                break;
            case Xml_Parse_Operate_Type_Filter_TransformPos:
                Map<String, String> transformValueMap = getKepValueMap(config);
                String PosData = transformValueMap.get(Xml_parse_Filter_TransformPos_OP_Pos);

                Log.i("libCGE_java_ZDJ", " PosData " + PosData);
                // Pos must be present and hold at least six comma-separated integers; only indices
                // 0, 1, 4 and 5 are read, and a missing key or shorter list throws.
                Integer[] ints = String2Int(PosData.split(","));

                float v = ints[4] - ints[0];
                float v1 = ints[5] - ints[1];
                // Midpoint of the two points mapped to -1..1 for points inside the image: (x0 +
                // x4) / Width - 1 equals 2 * centreX / Width - 1.
                float i = (ints[0] + ints[4]) / (float) Width - 1;
                float i1 = (ints[1] + ints[5]) / (float) Height - 1;


                // Gives at least one integer digit and exactly two decimals, e.g. 0.5 becomes
                // "0.50". Formatting uses US symbols, so the decimal separator is always a dot.
                DecimalFormat decimalFormat = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // E.g. Width = Height = 100 and Pos = 10,20,0,0,60,70: spans 50 and 50, centre
                // (35, 45), giving " 100 0.50 0.50 -0.30 -0.10 " before the trailing space.
                value = " 100 " + decimalFormat.format(v / Width) + " " + decimalFormat.format(v1 / Height) + " " + decimalFormat.format(i) + " " + decimalFormat.format(i1) + " ";
                break;

            case Xml_Parse_Operate_Type_Filter_Keepblend:
                Map<String, String> kepValueMap1 = getKepValueMap(config);

                value = " " + kepValueMap1.get(Xml_parse_Filter_Blend_OP_BlendType) + " " + kepValueMap1.get(Xml_parse_Filter_Intensity) + " ";
                break;

            case Xml_Parse_Operate_Type_Filter_BlendAlpha: {
                Map<String, String> kepValueMap2 = getKepValueMap(config);
                String RGBA = kepValueMap2.get(Xml_parse_Filter_Blend_OP_RGBA);
                String BlendTarget = kepValueMap2.get(Xml_parse_Filter_Blur_OP_BlendTarget);
                String BlendTargetType = kepValueMap2.get(Xml_parse_Filter_Blur_OP_BlendTargetType);
                String Intensity = kepValueMap2.get(Xml_parse_Filter_Intensity);
                // BlendTargetType must be present, since equals is called on it; a TextureResource
                // target becomes a placeholder that FilterInfoData swaps for a texture file name,
                // any other target is written literally.
                if (BlendTargetType.equals(Xml_parse_Filter_Blur_OP_BlendTargetType_TextureResource)) {
                    value = "  " + RGBA + " #{BlendTextureID:" + BlendTarget + "} " + Intensity + " ";
                } else {
                    value = "  " + RGBA + " " + BlendTarget + " " + Intensity + " ";
                }
                break;
            }
            case Xml_Parse_Operate_Type_Filter_Blend: {
                Map<String, String> kepValueMap2 = getKepValueMap(config);
                // Same layout as Filter_BlendAlpha, except the leading value is read from
                // BlendType instead of BlendRGBA.
                String RGBA = kepValueMap2.get(Xml_parse_Filter_Blend_OP_BlendType);
                String BlendTarget = kepValueMap2.get(Xml_parse_Filter_Blur_OP_BlendTarget);
                String BlendTargetType = kepValueMap2.get(Xml_parse_Filter_Blur_OP_BlendTargetType);
                String Intensity = kepValueMap2.get(Xml_parse_Filter_Intensity);
                if (BlendTargetType.equals(Xml_parse_Filter_Blur_OP_BlendTargetType_TextureResource)) {
                    value = "  " + RGBA + " #{BlendTextureID:" + BlendTarget + "} " + Intensity + " ";
                } else {
                    value = "  " + RGBA + " " + BlendTarget + " " + Intensity + " ";
                }
                break;
            }
            default:
                return " ";
        }
        return value + " ";
    }


    /**
     * Splits text such as "Pos=1,2; Intensity= 5 " into {Pos: "1,2", Intensity: "5"}: pairs are
     * separated by ';', keys and values are trimmed, and a later duplicate key overwrites an
     * earlier one.
     */
    public Map<String, String> getKepValueMap(String input) {
        Map<String, String> map = new HashMap<>();
        String[] tvArr = input.split(";");
        for (int j = 0; j < tvArr.length; j++) {
            String strTV = tvArr[j];
            if (strTV != null) {
                // Only the part between the first and second '=' is kept as the value, so a value
                // containing '=' is cut at that character.
                String[] KV = strTV.split("=");
                String value = null;
                String key = KV[0].trim();
                // A segment without '=', including an empty one between two ';', is stored with a
                // null value under its trimmed key.
                if (KV.length > 1) {
                    value = KV[1].trim();
                }
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Parses each element after trimming, keeping order and length; any non-integer element throws
     * NumberFormatException.
     */
    Integer[] String2Int(String[] stringDatas) {
        Integer[] intData = new Integer[stringDatas.length];
        for (int i = 0; i < stringDatas.length; i++) {
            intData[i] = Integer.parseInt(stringDatas[i].trim());
        }
        return intData;
    }
}
