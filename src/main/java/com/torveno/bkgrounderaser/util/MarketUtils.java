/*
 * Opens outside screens by implicit intent: an app's store page in the Play Store app, or a URL in
 * whatever app handles it.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Google Play跳转实现
 */
public class MarketUtils {

    /**
     * 开启Google Play
     * @param packageName 包名
     */
    public static void openGooglePlay(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(0x00800000);
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start
            // the store.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The intent is limited to the store package; if it is missing, startActivity throws
            // and the catch only prints it.
            intent.setPackage("com.android.vending");
            // An empty packageName sends the view intent with no data at all.
            if(!TextUtils.isEmpty(packageName)) {
                intent.setData(Uri.parse("market://details?id=" + packageName));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统默认浏览器打开Url
     */
    public static void openUrl(Context context, String url) {
        // Unlike openGooglePlay, nothing is caught here, so a URL that no app can open throws from
        // startActivity.
        if(!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if(uri != null) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);
                context.startActivity(intent);
            }
        }
    }
}
