package com.torveno.bkgrounderaser.application;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.evrorio.analysis.data.TestinDataApi;
import cn.evrorio.analysis.data.TestinDataConfig;

import com.torveno.bkgrounderaser.crash.CrashHandler;
import com.torveno.bkgrounderaser.rx.AppSettings;
import com.torveno.bkgrounderaser.util.ImageLoader;
import com.facebook.ads.f;
import com.facebook.drawee.backends.pipeline.c_2;
import com.pelvovio.android.gms.ads.g;

import io.reactivex.b.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.wysaid.nativePort.NativeLibraryLoader;
import org.xutils.DbManager;
import org.xutils.x;

/**
 * Application singleton; holds process-wide UI state and starts libraries in a fixed order, some
 * right away and some deferred on the main thread.
 */
public class BaseApplication extends MultiDexApplication {
    private static BaseApplication instance;
    private String searchText = "";
    private int imageWidth;
    private int imageCount;
    private int maxCount;
    private int sortOrder;
    /**
     * -1 means nothing is selected; every other int field starts at 0.
     */
    private int selectedIndex = -1;
    private String userToken;
    private String cacheKey;
    private boolean adLoaded;
    private boolean vipEnabled;
    private boolean showAds = true;
    private boolean autoSave = true;
    private boolean debugMode;
    /**
     * Static, so it outlives any one instance; it is replaced each time initFirebase runs.
     */
    private static a_2 rxBus;
    private static AppSettings settings;

    private Handler handler = new Handler();
    private List<Activity> activities = new ArrayList<Activity>();
    private int lastPosition;
    private String language = "";

    private Map<String, Object> extras = new HashMap<String, Object>();

    static {
        // Runs once when the class loads, before attachBaseContext or onCreate, so native code is
        // ready before any library setup.
        NativeLibraryLoader.load();
    }

    /**
     * Builds a new config on every call; x.getDb needs x.Ext.init to have run first, which
     * initFirebase does during onCreate.
     */
    public static DbManager getDatabase() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("CShareCamera.db")
                .setDbVersion(8);
        return x.getDb(daoConfig);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call, because every initializer below passes instance.
        instance = this;
        // Runs first so x.Ext.init, the bus and the settings exist before anything else in
        // onCreate.
        initFirebase();
        initFresco();
        // Delayed 500 ms on the main looper so it does not add to cold-start time; code that uses
        // what it sets up must not run before then.
        handler.postDelayed(() -> initRxJava(), 500);
        // Runs after 2000 ms, so a crash in the first two seconds is not reported to CrashHandler
        // or Testin.
        handler.postDelayed(() -> initThirdParty(), 2000);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // MultiDex.install must run in attachBaseContext, before classes from secondary dex files
        // load.
        MultiDex.install(this);
    }

    private void initThirdParty() {
        initAdMob();
        initFacebookAds();
        com.zhouyou.http.a_2.a(instance);
        CrashHandler.getInstance().init(instance);
        initTestin();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initRxJava() {
        c.a.a_2.a(new c.a.a_2.a_3());
    }

    private void initAdMob() {
        g.a(instance, "YOUR_ADMOB_APP_ID");
    }

    private void initFacebookAds() {
        f.a(instance);
    }

    private void initFresco() {
        c_2.a(instance, ImageLoader.createFrescoConfig(instance));
    }

    private void initTestin() {
        TestinDataConfig dataConfig = new TestinDataConfig()
                .openShake(false)
                .collectCrash(true)
                .collectNDKCrash(true)
                .collectLogCat(false)
                .collectANR(true)
                .setScreenshot(true)
                .collectUserSteps(true);
        // The config turns on crash, native crash, ANR, screenshot and user-step collection, and
        // turns off shake and logcat collection.
        TestinDataApi.init(instance, "YOUR_TESTIN_APP_KEY", dataConfig);
    }

    private void initFirebase() {
        com.pelvovio.firebase.a_2.a(instance);
        x.Ext.init(instance);
        rxBus = new a_2();
        // The null check keeps one AppSettings per process even if onCreate runs again, while the
        // bus is always replaced.
        if (settings == null) {
            settings = new AppSettings();
        }
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }

    public boolean isVipEnabled() {
        return vipEnabled;
    }

    public void setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public boolean isAutoSave() {
        return autoSave;
    }

    public void setAutoSave(boolean autoSave) {
        this.autoSave = autoSave;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public a_2 getRxBus() {
        return rxBus;
    }

    /**
     * Null until onCreate has run.
     */
    public AppSettings getSettings() {
        return settings;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Returns the live map, not a copy; callers change shared state directly.
     */
    public Map<String, Object> getExtras() {
        return extras;
    }
}
