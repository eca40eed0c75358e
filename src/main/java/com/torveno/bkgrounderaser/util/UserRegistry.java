/*
 * Gathers device and install details and sends them to the server's createuserid and activeuser
 * endpoints as xUtils GET requests. Both calls return at once when there is no network, and both
 * add the same common fields through buildCommonParams. registerUser stores the returned id in
 * preferences and also makes it the application's search text if that is empty. ApiManager and
 * buildCommonParams send that search text as userid. Answers from activeuser, and all failures,
 * are ignored.
 */
package com.torveno.bkgrounderaser.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;

import com.torveno.bkgrounderaser.application.BaseApplication;
import com.torveno.bkgrounderaser.key.Constants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UserRegistry {

    /**
     * 读取 wlan0 的 MAC 地址，读不到时返回空串
     */
    private static String getMacAddress() {
        String result = "";
        String Mac = "";
        result = Mac;
        try {
            String loc = "cat /sys/class/net/wlan" + "0" + "/address ";
            String line;
            Process pp = Runtime.getRuntime().exec(loc);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            try {
                // The loop runs at most once. It keeps the first output line, trimmed, or leaves
                // "" if the process printed nothing.
                while (true) {
                    line = input.readLine();
                    if (line == null) {
                        break;
                    }
                    Mac = line.trim();
                    result = Mac;
                    break;
                }
            } finally {
                // Runs whether or not reading succeeded: it ends the process and closes its
                // streams.
                pp.destroy();
                input.close();
                pp.getErrorStream().close();
                pp.getOutputStream().close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取屏幕分辨率
     */
    private static String getScreenResolution(Context mContext) {
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return "";
        }
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // For example, a width of 1080 and a height of 1920 give "1080X1920".
        return Integer.toString(width) + "X" + Integer.toString(height);
    }

    /**
     * 获取渠道号
     */
    public static String getChannel() {
        String channel = "";
        try {
            ApplicationInfo appInfo = BaseApplication.getInstance().getPackageManager()
                    .getApplicationInfo(BaseApplication.getInstance().getPackageName(),
                            PackageManager.GET_META_DATA);
            // An app without a meta-data bundle throws a NullPointerException here; it is caught
            // and "" is returned. If the bundle lacks the key, Bundle.getString returns null, so
            // callers can receive null.
            channel = appInfo.metaData.getString("JOY7_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * 在 url 后追加公共参数
     */
    private static String buildCommonParams(String url) {
        // The input must already be inside a query, since every field starts with "&". Values are
        // joined exactly as given.
        url = url + "&userid=" +
                BaseApplication.getInstance().getSearchText() +
                "&vercode=" + DeviceInfo.getVersionCode() +
                "&country=" + DeviceInfo.getLanguage() +
                "&batchid=" + getChannel() +
                "&apptype=11&adsupport=" + Constants.cdnUrl;
        return url;
    }

    private static String getAndroidId(Context context) {
        String ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return ANDROID_ID;
    }

    /**
     * 创建用户id
     */
    public static void registerUser(Context context) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        String macAddress = getMacAddress();
        String phoneName = android.os.Build.MODEL; // 手机型号
        String phoneBrand = android.os.Build.BRAND;//手机厂商
        String sdkVersion = android.os.Build.VERSION.RELEASE; //系统版本号
        String screen = getScreenResolution(context);


        String url = Constants.apiBaseUrl + "createuserid?";
        // gaid falls back to "" when nothing has been stored under that preference key.
        String query = "&androidid=" + getAndroidId(context) + "&gaid=" + PreferenceUtil.getString2("gaid", "")
                + "&phonemodel=" + phoneName + "&phonebrand=" + phoneBrand
                + "&resolution=" + screen + "&phoneversion=" + sdkVersion
                + "&phonemac=" + macAddress;
        // The URL becomes apiBaseUrl + "createuserid?&androidid=…". replace strips every space
        // from the query part only, so a model such as "Pixel 3" is sent as "Pixel3".
        url = url + buildCommonParams(query).replace(" ", "");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                try {

                    // The reply must be a JSON object holding a "data" object. If it is not,
                    // getJSONObject throws, the exception is caught and printed, and nothing is
                    // stored.
                    JSONObject jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("data");
                    String userId = JsonUtils.getJsonString(jsonObject, "userid", "");
                    PreferenceUtil.saveString("userid", userId);
                    // An existing search text is kept, so the userid sent in later requests
                    // changes only when none was set.
                    if (TextUtils.isEmpty(BaseApplication.getInstance().getSearchText())) {
                        BaseApplication.getInstance().setSearchText(userId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellations are ignored. No retry happens here; the next call to
            // registerUser tries again.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 启动后上传活跃用户
     */
    public static void reportActiveUser(Context context) {
        if (!ConnectivityUtils.isNetworkConnected(context)) {
            return;
        }
        String url = Constants.apiBaseUrl + "activeuser?";
        // Here replace strips spaces from the whole URL, including the base address.
        url = buildCommonParams(url).replace(" ", "");
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {

            // The reply body is not read; the report is fire-and-forget.
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }
}
