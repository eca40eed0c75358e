/*
 * Typed save and read wrappers over the SharedPreferences file named "camera", opened in private
 * mode (0) through the application singleton. Saves use apply, which updates memory at once and
 * writes to disk in the background. Each read goes back to getSharedPreferences, so it sees values
 * saved just before by any of these methods.
 */
package com.torveno.bkgrounderaser.util;

import android.content.SharedPreferences;

import com.torveno.bkgrounderaser.application.BaseApplication;

public class PreferenceUtil {


    public static void saveInt(String key, int value) {
        // A null key is ignored for int, long and boolean saves.
        if (key == null) return;
        SharedPreferences.Editor e = BaseApplication.getInstance().getSharedPreferences("camera", 0).edit();
        e.putInt(key, value);
        e.apply();
        return;
    }

    public static void saveLong(String key, long value) {
        if (key == null) return;
        SharedPreferences.Editor e = BaseApplication.getInstance().getSharedPreferences("camera", 0).edit();
        e.putLong(key, value);
        e.apply();
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor e = BaseApplication.getInstance().getSharedPreferences("camera", 0).edit();
        e.putString(key, value);
        e.apply();
    }
    public static void saveBoolean(String key, Boolean value) {
        if (key == null) return;
        SharedPreferences.Editor e = BaseApplication.getInstance().getSharedPreferences("camera", 0).edit();
        // The Boolean is unboxed, so a null value throws NullPointerException.
        e.putBoolean(key, value);
        e.apply();
    }



    public static int getInt2(String key, int defValue) {
        // A null key returns 0, not defValue.
        if (key == null)
            return 0;
        return BaseApplication.getInstance().getSharedPreferences("camera", 0).getInt(key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        if (key == null)
            return 0;
        return BaseApplication.getInstance().getSharedPreferences("camera", 0).getLong(key, defValue);
    }

    public static String getString2(String key, String defValue) {
        // For a null key this returns "", while a missing key returns defValue, which may itself
        // be null.
        if (key == null)
            return "";
        return BaseApplication.getInstance().getSharedPreferences("camera", 0).getString(key, defValue);
    }

    public static boolean getBoolean2(String key, Boolean defValue) {
        // defValue is unboxed, so passing null throws NullPointerException even when the key
        // exists.
        return BaseApplication.getInstance().getSharedPreferences("camera", 0).getBoolean(key, defValue);
    }

}
