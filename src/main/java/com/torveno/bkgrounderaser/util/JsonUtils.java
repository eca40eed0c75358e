/*
 * Reads a string from a JSONObject, returning defaultValue for a null object, an empty key or a
 * failed lookup; the static debug flag decides whether that JSONException is printed.
 */
package com.torveno.bkgrounderaser.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON类的util类
 */

public class JsonUtils {
    public static boolean debug = true;

    public static String getJsonString(JSONObject jsonObject, String key, String defaultValue) {

        if (null == jsonObject || TextUtil.isEmpty((CharSequence) key)) {
            return defaultValue;
        }

        try {
            return jsonObject.getString(key);
        } catch (JSONException e) {
            if (debug)
                e.printStackTrace();
            return defaultValue;
        }
    }
}
