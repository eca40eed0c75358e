/*
 * Static getters for app and device facts: label, icon, version, OS release, brand, model, locale
 * parts and a device identifier. The app-scoped getters read through the application singleton
 * from BaseApplication.getInstance(). On failure they return null or 0, while the locale getters
 * return an empty string instead of null. The identifier is built as a JSON string from a network
 * interface MAC address, with the Android ID as fallback.
 */
package com.torveno.bkgrounderaser.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torveno.bkgrounderaser.application.BaseApplication;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class DeviceInfo {
    public DeviceInfo() {
    }

    /**
     * Returns null when the context or its PackageManager is null; otherwise returns the
     * application label as a string.
     */
    public static String getAppName(Context context) {
        if (context != null && context.getPackageManager() != null) {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = context.getApplicationInfo();
            ai.loadLabel(pm);
            String appName = context.getApplicationInfo().loadLabel(pm).toString();
            return appName;
        } else {
            return null;
        }
    }

    /**
     * Looks the app up by its own package name; returns null if either the manager or the name is
     * null, or if the lookup throws NameNotFoundException.
     */
    public static Drawable getAppIcon() {
        if (BaseApplication.getInstance().getPackageManager() != null && BaseApplication.getInstance().getPackageName() != null) {
            try {
                PackageManager pm = BaseApplication.getInstance().getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(BaseApplication.getInstance().getPackageName(), 0);
                Drawable appIcon = ai.loadIcon(pm);
                return appIcon;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the versionName from the app's own PackageInfo, or null on the same failures as
     * getAppIcon.
     */
    public static String getVersionName() {
        if (BaseApplication.getInstance().getPackageManager() != null && BaseApplication.getInstance().getPackageName() != null) {
            try {
                PackageManager pm = BaseApplication.getInstance().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                String versionName = pi.versionName;
                return versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns 0 both when the manager or package name is null and when the lookup fails, so
     * callers cannot tell a failure from a versionCode of 0.
     */
    public static int getVersionCode() {
        if (BaseApplication.getInstance().getPackageManager() != null && BaseApplication.getInstance().getPackageName() != null) {
            try {
                PackageManager pm = BaseApplication.getInstance().getPackageManager();
                PackageInfo pi = pm.getPackageInfo(BaseApplication.getInstance().getPackageName(), 0);
                int versionCode = pi.versionCode;
                return versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Returns the same Build.VERSION.RELEASE value as getOsVersion.
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @NonNull
    public static String getLanguage() {
        Locale locale;
        // On API 24 and above, the first entry of the configuration's LocaleList is the primary
        // locale; older releases expose it only as Configuration.locale.
        if (Build.VERSION.SDK_INT >= 24) {
            locale = BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = BaseApplication.getInstance().getResources().getConfiguration().locale;
        }

        // A null locale or an empty language code yields "" rather than null, which keeps the
        // @NonNull contract.
        if (locale != null && !TextUtils.isEmpty(locale.getLanguage())) {
            return locale.getLanguage();
        } else {
            return "";
        }
    }

    @NonNull
    public static String getCountry() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = BaseApplication.getInstance().getResources().getConfiguration().locale;
        }

        // For a language-only locale such as "fr", getCountry is empty, so this returns "".
        if (locale != null && !TextUtils.isEmpty(locale.getCountry())) {
            return locale.getCountry();
        } else {
            return "";
        }
    }

    @NonNull
    public static String getLocale() {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = BaseApplication.getInstance().getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = BaseApplication.getInstance().getResources().getConfiguration().locale;
        }

        // Locale.toString joins language and country with an underscore, so this returns "en_US"
        // for US English, or "" when no locale is set.
        if (locale != null && !TextUtils.isEmpty(locale.toString())) {
            return locale.toString();
        } else {
            return "";
        }
    }

    /**
     * Reads the first line of the wlan0 address file, falling back to eth0, and returns JSON with
     * "mac" and "device_id". device_id is the MAC when present, otherwise Settings.Secure
     * "android_id". Any exception along the way makes the method return null.
     */
    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            JSONObject json = new JSONObject();
            FileReader fstream = null;

            try {
                fstream = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException notFound) {
                // If the eth0 file is also missing, this FileNotFoundException reaches the outer
                // catch and the method returns null.
                fstream = new FileReader("/sys/class/net/eth0/address");
            }

            BufferedReader in = null;
            String mac;
            try {
                in = new BufferedReader(fstream, 1024);
                mac = in.readLine();
            } catch (IOException readError) {
                // A read failure leaves mac null, which later selects the Android ID as device_id.
                mac = null;
            } finally {
                // Both the FileReader and the BufferedReader around it are closed in finally, and
                // any close error is only printed.
                try {
                    fstream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }

                if(in != null) {
                    try {
                        in.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                    }
                }

            }

            // org.json's put with a null value removes the key, so a failed read leaves "mac" out
            // of the JSON. An empty line is stored as "".
            json.put("mac", mac);
            // An empty first line is treated as no MAC, so device_id falls back to the Android ID.
            if(TextUtils.isEmpty(mac)) {
                mac = null;
            }

            json.put("device_id", TextUtils.isEmpty(mac)?Settings.Secure.getString(context.getContentResolver(), "android_id"):mac);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
